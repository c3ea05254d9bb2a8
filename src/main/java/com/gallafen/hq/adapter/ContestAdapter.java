/*
 * Shows referral contest milestones as a vertical timeline, each row being a reward unlocked at a
 * number of valid referrals. The user's current count is passed in through the constructor.
 * getItemViewType asks TimelineView for the line shape at each position, and ContestHolder draws
 * its line with that shape. bindData compares the count with each item's refRequire through
 * getNextMilestonePosition to mark each row as passed, next or not yet reached. It then colours
 * the connecting lines and shows a claim button on passed rows whose claim flag in preferences is
 * not set. Claim taps go to the listener given to setClickListener, so it must be set before
 * binding.
 */
package com.gallafen.hq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.ContestCallback;
import com.gallafen.hq.services.Webapi;
import com.bumptech.glide.Glide;
import com.github.vipulasri.timelineview.TimelineView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ContestAdapter extends RecyclerView.Adapter  {
    int type = 0;
    OnItemClickListener clickListener;
    LayoutInflater inflater;
    List<ContestCallback.DataItem> list;
    Context ctx;
    RecyclerView.ViewHolder viewHolder;
    /**
     * Count of valid referrals. A value of 0 makes bindData reload it from the "total_ref"
     * preference, and the loaded value then stays here for the rows bound after it.
     */
    int userReferCount;

    public ContestAdapter(Context ctx, List<ContestCallback.DataItem> dataItems, int type, int userReferCount) {
        inflater = LayoutInflater.from(ctx);
        this.list = dataItems;
        this.ctx = ctx;
        this.type = type;
        this.userReferCount = userReferCount;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        viewHolder = null;
        View view;

        switch (type) {
            case 0: {
                view = inflater.inflate(R.layout.item_refer_contest, parent, false);
                viewHolder = new ContestHolder(view);
                break;
            }
        }
        return viewHolder;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switches on type, not getItemViewType, because the view type here carries the timeline
        // shape, not the layout choice.
        switch (type) {
            case 0: {
                ((ContestHolder) holder).bindData(position);
                break;
            }

        }

    }

    public int getMItemViewType(int position) {
        return TimelineView.getTimeLineViewType(position, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The result depends on both position and list size, so first, middle and last nodes get
        // different view types, and therefore separate holders with their own line shape.
        return TimelineView.getTimeLineViewType(position, list.size());
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the index of the first item whose refRequire is above the count, or -1 when the
     * count meets every item. For example, with requirements 5, 10 and 20, a count of 10 gives 2
     * and a count of 25 gives -1.
     */
    private int getNextMilestonePosition() {
        for (int i = 0; i < list.size(); i++) {
            if (userReferCount < list.get(i).getRefRequire()) {
                return i;
            }
        }
        return -1;
    }

    private class ContestHolder extends RecyclerView.ViewHolder {

        TextView title = itemView.findViewById(R.id.title);
        RoundedImageView imageView = itemView.findViewById(R.id.image);
        TextView desc = itemView.findViewById(R.id.desc);
        TimelineView timelineView = itemView.findViewById(R.id.timeline);
        TextView unlock = itemView.findViewById(R.id.unlock);
        TextView claim = itemView.findViewById(R.id.claim);

        public ContestHolder(View view) {
            super(view);
            // On the holder, getItemViewType() is the type this holder was created for, so the
            // line shape matches its timeline position.
            timelineView.initLine(getItemViewType());
        }

        @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
        public void bindData(final int posi) {
            ContestCallback.DataItem item = list.get(posi);

            if (userReferCount == 0) {
                String total_ref = App.getPrefs().getString("total_ref");
                // Integer.parseInt throws NumberFormatException when the stored text is not a
                // whole number.
                userReferCount = Integer.parseInt(total_ref);
            }

            desc.setText(item.getDescription());
            unlock.setText("Unlock at " + item.getRefRequire() + " valid referrals");
            Glide.with(ctx).load(Webapi.IMAGES + "contest/" + item.getImage()).into(imageView);

            // A "coins" reward shows its amount with a "Coins" suffix and hides the image and
            // description; any other reward type shows both. getRewardType must not be null here,
            // because equals is called on it.
            if (item.getRewardType().equals("coins")) {
                title.setText(item.getTitle() + " Coins");
                imageView.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
            } else {
                title.setText(item.getTitle());
                imageView.setVisibility(View.VISIBLE);
                desc.setVisibility(View.VISIBLE);
            }

            int nextMilestonePos = getNextMilestonePosition();
            int adapterPos = getAdapterPosition();

            // Rows before the next milestone, or every row when none remains, count as passed and
            // show the claim button unless preference "rc_<id>" holds 1. With a next milestone of
            // 2, rows 0 and 1 are passed, row 2 is highlighted, and later rows are inactive.
            if (adapterPos < nextMilestonePos || nextMilestonePos == -1) {
                timelineView.setMarker(ContextCompat.getDrawable(ctx, R.drawable.ic_marker_active));
                itemView.setBackgroundResource(0);
                String key = "rc_" + item.getId();
                int remoteClaimed = App.getPrefs().getInt(key);
                if (remoteClaimed == 1) {
                    claim.setVisibility(View.GONE);
                } else {
                    claim.setVisibility(View.VISIBLE);
                }
            } else if (adapterPos == nextMilestonePos) {
                timelineView.setMarker(ContextCompat.getDrawable(ctx, R.drawable.ic_marker_next));
                itemView.setBackgroundResource(R.drawable.highlight_bg);
                claim.setVisibility(View.GONE);
            } else {
                timelineView.setMarker(ContextCompat.getDrawable(ctx, R.drawable.ic_marker_inactive));
                claim.setVisibility(View.GONE);
                itemView.setBackgroundResource(0);
            }

            // The incoming line is green once the previous requirement is met, and always for row
            // 0; the outgoing line is green once this row's requirement is met. With a count of 10
            // and requirements 5, 10 and 20, row 2 has a green start and a gray end.
            boolean isReached = (adapterPos == 0
                    || userReferCount >= list.get(adapterPos - 1).getRefRequire());
            boolean isNodeCompleted = userReferCount >= item.getRefRequire();

            timelineView.setStartLineColor(ContextCompat.getColor(ctx, isReached ? R.color.green : R.color.gray), getItemViewType());
            timelineView.setEndLineColor(ContextCompat.getColor(ctx, isNodeCompleted ? R.color.green : R.color.gray), getItemViewType());

            // adapterPos is captured at bind time and reported to the listener as the tapped
            // position.
            claim.setOnClickListener(view -> clickListener.onClick(view, adapterPos));

        }

    }
}
