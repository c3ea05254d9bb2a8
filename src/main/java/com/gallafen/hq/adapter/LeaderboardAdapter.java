/*
 * Renders leaderboard rows from a list of Leader entries and a board type string. Each bind first
 * returns the recycled row to a neutral look, then fills rank, name, counts, flag, the
 * type-specific label and the avatar, and finally overlays an accent style on rows whose position
 * is 4 or 5. The style helpers and the dp conversion read resources from the holder's own view, so
 * the adapter keeps no Context.
 */
package com.gallafen.hq.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.gallafen.hq.R;
import com.gallafen.hq.model.Leader;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.techappinnovation.lib.util.Utility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.ViewHolder> {

    private final List<Leader> list;
    private final String type;

    public LeaderboardAdapter(List<Leader> list, String type) {
        this.list = list;
        // A null type is stored as the empty string, which matches neither "refer" nor "streak",
        // so every row is labelled "Tasks:".
        this.type = type == null ? "" : type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_leaderboard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Leader item = list.get(position);
        // Holders are reused across positions, so every styled property is reset before binding;
        // without this, a row once bound at position 4 would keep its violet card, badge and name
        // glow after being rebound to, say, position 9.
        resetRecycledStyle(holder);

        // Rank
        holder.tvPosition.setText(String.valueOf(item.position));

        // Name safety
        holder.tvName.setText(
                item.name != null && !item.name.trim().isEmpty()
                        ? item.name
                        : "Zentrix Player"
        );

        // Refer + reward values
        holder.tvRefers.setText(
                NumberFormat.getInstance().format(item.refers)
        );

        // Both counts go through the default-locale NumberFormat, so 12345 shows as "12,345" under
        // a US locale.
        holder.tvReward.setText(
                NumberFormat.getInstance().format(item.potential_reward)
        );

        // A null or blank code hides the flag with GONE so it takes no space; the else branch is
        // needed because a recycled row may still show a flag from an earlier entry.
        if (item.country != null && !item.country.trim().isEmpty()) {
            holder.country.setVisibility(View.VISIBLE);
            holder.country.setText(Utility.countryCodeToFlagEmoji(item.country));
        } else {
            holder.country.setVisibility(View.GONE);
        }

        if ("refer".equals(type)) {
            holder.tv.setText("Referrals:");
        } else if ("streak".equals(type)) {
            holder.tv.setText("Streak:");
        } else {
            holder.tv.setText("Tasks:");
        }

        // Avatar image
        if (item.profile != null && !item.profile.trim().isEmpty()) {

            Glide.with(holder.imgAvatar.getContext())
                    .load(item.profile)
                    .placeholder(R.drawable.ic_default_avatar)
                    .circleCrop()
                    .into(holder.imgAvatar);

        } else {

            // Load default image manually
            Glide.with(holder.imgAvatar.getContext()).clear(holder.imgAvatar);
            // The clear call first cancels any load still pending on this recycled view, so an
            // earlier entry's picture cannot arrive later and replace the default avatar.
            holder.imgAvatar.setImageResource(
                    R.drawable.ic_default_avatar
            );
        }

        // Only positions 4 and 5 get an accent, 4 in the violet variant and 5 in the other; every
        // other position keeps the neutral style from the reset.
        if (item.position == 4) {
            applyEliteStyle(holder, true);
        } else if (item.position == 5) {
            applyEliteStyle(holder, false);
        }
    }

    private void resetRecycledStyle(ViewHolder holder) {
        holder.lottie.cancelAnimation();
        holder.lottie.setVisibility(View.GONE);
        holder.tvPosition.setVisibility(View.VISIBLE);

        holder.tvPosition.setBackgroundResource(R.drawable.bg_lb_rank_normal);
        holder.tvPosition.setTextColor(
                ContextCompat.getColor(holder.itemView.getContext(), R.color.text_primary)
        );

        holder.contentRoot.setBackgroundResource(R.drawable.bg_lb_row_normal);
        holder.cardRoot.setStrokeColor(
                ContextCompat.getColor(holder.itemView.getContext(), R.color.surface_stroke)
        );
        holder.cardRoot.setStrokeWidth(dp(holder, 1));

        holder.avatarGlow.setBackgroundResource(R.drawable.bg_lb_aura_neutral);
        holder.imgAvatar.setBorderColor(
                ContextCompat.getColor(holder.itemView.getContext(), R.color.surface_stroke)
        );
        holder.imgAvatar.setBorderWidth(dp(holder, 2));

        holder.tvElite.setVisibility(View.GONE);
        holder.tvElite.setBackground(null);
        holder.tvName.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
        holder.tvName.setTextColor(
                ContextCompat.getColor(holder.itemView.getContext(), R.color.text_primary)
        );
    }

    /**
     * Overlays an accent on an already reset row: the violet flag picks one of two colors and the
     * matching row, rank, aura and badge drawables, and that accent tints the card stroke, avatar
     * border, badge text and the glow behind the name.
     */
    private void applyEliteStyle(ViewHolder holder, boolean violet) {
        int accent = Color.parseColor(violet ? "#8A52E9" : "#31E2F2");
        holder.contentRoot.setBackgroundResource(
                violet ? R.drawable.bg_lb_row_violet : R.drawable.bg_lb_row_cyan
        );
        holder.cardRoot.setStrokeColor(accent);
        holder.cardRoot.setStrokeWidth(dp(holder, 1));

        holder.tvPosition.setBackgroundResource(
                violet ? R.drawable.bg_lb_rank_violet : R.drawable.bg_lb_rank_cyan
        );
        holder.tvPosition.setTextColor(Color.WHITE);

        holder.avatarGlow.setBackgroundResource(
                violet ? R.drawable.bg_lb_aura_violet : R.drawable.bg_lb_aura_cyan
        );
        holder.imgAvatar.setBorderColor(accent);
        holder.imgAvatar.setBorderWidth(dp(holder, 2));

        holder.tvElite.setVisibility(View.VISIBLE);
        holder.tvElite.setText(violet ? "TOP 4" : "TOP 5");
        holder.tvElite.setTextColor(accent);
        holder.tvElite.setBackgroundResource(
                violet ? R.drawable.bg_lb_elite_violet : R.drawable.bg_lb_elite_cyan
        );
        holder.tvName.setShadowLayer(7f, 0f, 0f, accent);
    }

    /**
     * Converts dp to pixels with the display density, rounded to the nearest pixel; at density
     * 2.75, 1 dp gives 3 px and 2 dp gives 5.5, rounded to 6 px.
     */
    private int dp(ViewHolder holder, int value) {
        return Math.round(
                value * holder.itemView.getResources().getDisplayMetrics().density
        );
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView cardRoot;
        LinearLayout contentRoot;
        TextView tvPosition;
        View avatarGlow;
        TextView tvName;
        TextView tvRefers;
        TextView tvReward;
        CircleImageView imgAvatar;
        TextView tv;
        TextView country;
        TextView tvElite;
        FrameLayout avatarAura;
        LottieAnimationView lottie;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            cardRoot = itemView.findViewById(R.id.cardRoot);
            contentRoot = itemView.findViewById(R.id.contentRoot);
            tvPosition = itemView.findViewById(R.id.tvPosition);
            tvName = itemView.findViewById(R.id.tvName);
            tvName.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvRefers = itemView.findViewById(R.id.tvRefers);
            tvReward = itemView.findViewById(R.id.tvReward);
            imgAvatar = itemView.findViewById(R.id.imgAvatar);
            tv = itemView.findViewById(R.id.tv);
            country = itemView.findViewById(R.id.country);
            tvElite = itemView.findViewById(R.id.tvElite);
            avatarAura = itemView.findViewById(R.id.avatarAura);
            avatarGlow = itemView.findViewById(R.id.avatarGlow);
            lottie = itemView.findViewById(R.id.lottie);
        }
    }
}
