/*
 * Lists missions as cards showing title, reward, type, a progress bar or visit label, and a status
 * button whose text and enabled state come from the mission's flags. Binding works out a clamped
 * progress count and whether the mission is a link mission, then picks the status by a fixed
 * priority order. Taps on the status button go to an optional listener with the bound position.
 */
package com.gallafen.hq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.Mission;
import com.gallafen.hq.services.Webapi;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.techappinnovation.lib.util.AnimatedProgressBar;

import java.util.List;

/**
 * The raw RecyclerView.Adapter type is used, so onBindViewHolder must cast the holder to
 * MyViewHolder.
 */
public class MissionAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final List<Mission> list;
    private final Context ctx;
    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public MissionAdapter(Context c, List<Mission> dataItems, int type) {
        inflater = LayoutInflater.from(c);
        list = dataItems;
        ctx = c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_mission, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Non-static so binds can read the adapter's list, context and listener. The view fields are
     * filled by initializers, which run after super(view) has set itemView, so findViewById
     * searches the inflated row.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image = itemView.findViewById(R.id.imgThumbnail);
        TextView tvTitle = itemView.findViewById(R.id.tvTitle);
        TextView tvSubtitle = itemView.findViewById(R.id.tvSubtitle);
        TextView tvStatus = itemView.findViewById(R.id.tvStatus);
        TextView tvCoin = itemView.findViewById(R.id.tvCoin);
        TextView tvViewsLabel = itemView.findViewById(R.id.tvViewsLabel);
        TextView tvMissionType = itemView.findViewById(R.id.tvMissionType);
        TextView tvProgressHint = itemView.findViewById(R.id.tvProgressHint);
        AnimatedProgressBar progressViews = itemView.findViewById(R.id.progressViews);

        public MyViewHolder(View view) {
            super(view);
        }

        public void bindData(int posi) {
            Mission m = list.get(posi);

            tvTitle.setText(m.title != null ? m.title : "Mission");
            tvSubtitle.setText(m.subtitle != null ? m.subtitle : "Complete this mission and earn rewards");
            // A null coin value shows as "0 Coins", and a null mission type as "DAILY".
            tvCoin.setText((m.coins != null ? m.coins : "0") + " Coins");
            tvMissionType.setText(m.mission_type != null ? m.mission_type.toUpperCase() : "DAILY");

            // The required count is at least 1 so the bar never gets a max of 0, and progress is
            // clamped into 0..required; with offer_require 5 and progress_count 7 the bar and
            // label show 5 / 5.
            int required = Math.max(1, m.offer_require);
            int progress = Math.max(0, Math.min(m.progress_count, required));

            progressViews.setMax(required);
            progressViews.makeProgress(progress);

            // Social and website tasks are always link missions; the listed offer and media types
            // count only with a non-blank link, so a "video" task without a link shows the
            // progress bar instead.
            boolean isLinkMission =
                    "social".equalsIgnoreCase(m.task_type)
                            || "website".equalsIgnoreCase(m.task_type)
                            || (m.link != null && !m.link.trim().isEmpty()
                            && ("web".equalsIgnoreCase(m.task_type)
                            || "reel".equalsIgnoreCase(m.task_type)
                            || "video".equalsIgnoreCase(m.task_type)
                            || "daily_offer".equalsIgnoreCase(m.task_type)
                            || "cpi_offer".equalsIgnoreCase(m.task_type)
                            || "offerwall".equalsIgnoreCase(m.task_type)));

            if (isLinkMission) {
                progressViews.setVisibility(View.GONE);
                tvViewsLabel.setText("Visit & complete");
            } else {
                progressViews.setVisibility(View.VISIBLE);
                tvViewsLabel.setText(progress + " / " + required);
            }

            // Order matters: claimed wins first, then completed-and-unlocked, then locked (even if
            // completed), then link missions, and only then progress; an unlocked, uncompleted,
            // non-link mission at 3 of 5 shows CONTINUE and "Keep going".
            if (m.claimed_at) {
                tvStatus.setText("CLAIMED");
                tvStatus.setBackground(ctx.getDrawable(R.drawable.bg_mission_success));
                tvStatus.setEnabled(false);
                tvProgressHint.setText("Reward secured");
            } else if (m.completed && m.is_unlocked) {
                tvStatus.setText("CLAIM");
                tvStatus.setBackground(ctx.getDrawable(R.drawable.bg_mission_success));
                tvStatus.setEnabled(true);
                tvProgressHint.setText("Ready for reward");
            } else if (!m.is_unlocked) {
                tvStatus.setText("LOCKED");
                tvStatus.setBackground(ctx.getDrawable(R.drawable.bg_mission_locked));
                tvStatus.setEnabled(false);
                tvProgressHint.setText("Unlock in sequence");
            } else if (isLinkMission) {
                tvStatus.setText("START");
                tvStatus.setBackground(ctx.getDrawable(R.drawable.bg_mission_cta));
                tvStatus.setEnabled(true);
                tvProgressHint.setText("Open & complete");
            } else {
                tvStatus.setText(progress < required ? "CONTINUE" : "CLAIM");
                tvStatus.setBackground(ctx.getDrawable(R.drawable.bg_mission_cta));
                tvStatus.setEnabled(true);
                tvProgressHint.setText(progress < required ? "Keep going" : "Ready for reward");
            }

            // The listener receives the button view and the position captured at this bind.
            tvStatus.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onClick(v, posi);
            });

            // The icon name is appended to the Webapi.IMAGES prefix, so a null icon loads the
            // prefix alone; a failed load falls back to the same drawable as the placeholder.
            Glide.with(itemView.getContext())
                    .load(Webapi.IMAGES + (m.icon != null ? m.icon : ""))
                    .placeholder(R.drawable.gallafen_mark)
                    .error(R.drawable.gallafen_mark)
                    .into(image);
        }
    }
}
