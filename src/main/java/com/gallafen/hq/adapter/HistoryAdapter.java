/*
 * Shows a list of HistoryCallback entries in a RecyclerView in one of two row layouts, chosen once
 * per adapter by the itemType given to the constructor: 0 for a plain transaction row, 1 for a
 * reward redemption row. onCreateViewHolder and onBindViewHolder both switch on the same mType, so
 * every row in one adapter uses the same holder class, and the casts in onBindViewHolder rely on
 * that match. Each holder reads its entry from the shared list by position and fills its views.
 * The transaction row colours and signs amounts by task and type. The reward row loads a logo,
 * offers a copyable gift code and styles itself by status.
 */
package com.gallafen.hq.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.HistoryCallback;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.util.Fun;
import com.gallafen.hq.util.Ui;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * Backing entries, kept as the caller's list object; getItemCount reads its size directly, so
     * the caller's later changes to it show up once the adapter is notified.
     */
    List<HistoryCallback> list;
    Context ctx;
    LayoutInflater inflater;
    /**
     * Row layout selector fixed at construction: 0 means item_history with MyViewHolder, 1 means
     * item_reward_history with RewardHistoryHolder.
     */
    int mType = 0;

    /**
     * Most recently created holder, overwritten on every onCreateViewHolder call; both bindData
     * methods call setIsRecyclable on this field.
     */
    RecyclerView.ViewHolder viewHolder;
    OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener2) {
        this.clickListener = clickListener2;
    }

    public HistoryAdapter(Context context, List<HistoryCallback> list2, int itemType) {
        this.inflater = LayoutInflater.from(context);
        this.list = list2;
        this.ctx = context;
        this.mType = itemType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Reset on every call, so when mType is neither 0 nor 1 no case matches and null is what
        // gets returned.
        this.viewHolder = null;
        switch (mType){
            case 0:
                view = this.inflater.inflate(R.layout.item_history, parent, false);
                this.viewHolder = new MyViewHolder(view);
                break;
            case 1:
                view = this.inflater.inflate(R.layout.item_reward_history, parent, false);
                this.viewHolder = new RewardHistoryHolder(view);
                break;
        }

        return this.viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast matches the class built in onCreateViewHolder only because both methods switch
        // on the same mType.
        switch (mType){
            case 0:
                ((MyViewHolder) holder).bindData(position);
                break;
            case 1:
                ((RewardHistoryHolder) holder).bindData(position);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Builds the amount label for activity reward rows: trims the number, then appends a unit
     * picked by exact task string. Example: task activity_reward_xp with "25.00" gives "+25 XP";
     * an unlisted activity_reward_ task with "3.0" gives "+3" with no unit.
     */
    private String formatActivityRewardAmount(String task, String rawAmount) {
        String amount = trimRewardNumber(rawAmount);

        if ("activity_reward_diamond".equals(task)) {
            return "+" + amount + " Diamonds";
        }

        if ("activity_reward_xp".equals(task)) {
            return "+" + amount + " XP";
        }

        if ("activity_reward_retry".equals(task)) {
            return "+" + amount + " Retry";
        }

        return "+" + amount;
    }

    /**
     * Drops only a trailing ".00" or ".0"; null or blank input gives "0". Example: " 10.00 " trims
     * to "10.00" and returns "10", while "10.50" is returned unchanged because only those exact
     * endings are removed.
     */
    private String trimRewardNumber(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return "0";
        }

        String number = raw.trim();

        if (number.endsWith(".00")) {
            return number.substring(0, number.length() - 3);
        }

        if (number.endsWith(".0")) {
            return number.substring(0, number.length() - 2);
        }

        return number;
    }

    /**
     * Holder for item_history rows; its view fields are looked up in field initialisers, which run
     * after super(itemView) has set itemView.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView taskType = itemView.findViewById(R.id.tvTaskTitle);
        TextView tvAmt = itemView.findViewById(R.id.coin);
        TextView tvDate = itemView.findViewById(R.id.tvDate);
        TextView tvRemarks = itemView.findViewById(R.id.tvRemark);
        ImageView imgIcon = itemView.findViewById(R.id.imgIcon);


        public MyViewHolder(View itemView) {
            super(itemView);
        }

        public void bindData(final int position) {
            viewHolder.setIsRecyclable(false);

            HistoryCallback item = list.get(position);

            // Null task and type become empty strings so the startsWith and equals checks below
            // never see null.
            String task = (item.getTask() == null) ? "" : item.getTask();
            String type = (item.getType() == null) ? "" : item.getType();

            // Any task with the activity_reward_ prefix gets the fixed title, the gift icon and a
            // green unit-labelled amount; other tasks show the raw task string and the coin icon.
            boolean activityReward = task.startsWith("activity_reward_");

            taskType.setText(activityReward ? "Activity Reward" : task);
            tvRemarks.setText(item.getRemarks() != null ? item.getRemarks() : "");
            tvDate.setText(type + " | " + Fun.getShortFormatedDate(item.getCreatedAT()));

            imgIcon.setImageResource(activityReward ? R.drawable.ic_activity_gift : R.drawable.ic_coin);

            int green = Color.parseColor("#2ABF88");
            int red = Color.parseColor("#ff0000");

            // Amount colour and sign: activity rewards and credits are green with "+", debits are
            // red with "-". Any other type sets neither colour nor text, leaving tvAmt as it was.
            if (activityReward) {
                tvAmt.setTextColor(green);
                tvAmt.setText(formatActivityRewardAmount(task, item.getAmount()));
            } else if (type.equals("credit")) {
                tvAmt.setTextColor(green);
                tvAmt.setText("+" + item.getAmount());
            } else if (type.equals("debit")) {
                tvAmt.setTextColor(red);
                tvAmt.setText("-" + item.getAmount());
            }
        }
    }

    /**
     * Holder for item_reward_history rows; like MyViewHolder, it finds its views in field
     * initialisers after the super constructor has run.
     */
    public class RewardHistoryHolder extends RecyclerView.ViewHolder {

        TextView tvTitle = itemView.findViewById(R.id.tvMethodName);
        TextView tvSubmitDate = itemView.findViewById(R.id.tvSubmitDate);
        TextView tvAmount = itemView.findViewById(R.id.tvAmount);
        TextView tvCoin = itemView.findViewById(R.id.tvCoin);
        TextView tvRemark = itemView.findViewById(R.id.tvRemark);
        LinearLayout lyt_giftcode = itemView.findViewById(R.id.lyt_giftcode);
        TextView tvGiftCode = itemView.findViewById(R.id.tvGiftCode);
        Button btnCopy = itemView.findViewById(R.id.btnCopy);
        CircleImageView imgLogo = itemView.findViewById(R.id.imgLogo);
        TextView app_currency = itemView.findViewById(R.id.app_currency);
        RelativeLayout lytStatus;

        TextView tvStatus = itemView.findViewById(R.id.tvStatus);


        public RewardHistoryHolder(View itemView) {
            super(itemView);
        }

        public void bindData(final int position) {
            viewHolder.setIsRecyclable(false);


            HistoryCallback model = list.get(position);

            // Logo URL is Webapi.IMAGES followed by the entry's image name, loaded by Glide into
            // the circular view.
            Glide.with(ctx).load(Webapi.IMAGES+model.getImg()).into(imgLogo);
            tvAmount.setText(model.getAmount());
            tvTitle.setText(model.getType());
            // Coin cost is shown with a leading space and a minus sign, e.g. a coin value of "500"
            // displays as " -500".
            tvCoin.setText(" -"+model.getCoin());
            tvSubmitDate.setText(ctx.getString(R.string.submitted)+": "+Fun.getFormatedDate(model.getCreatedAT()));
            // A gift code shows the block and wires the copy button; without one the block is
            // hidden and both text and listener are cleared, so a reused row keeps no earlier
            // entry's code.
            if(model.getGiftCode()!=null) {
                lyt_giftcode.setVisibility(View.VISIBLE);
                tvGiftCode.setText(model.getGiftCode());

                btnCopy.setOnClickListener(view -> {
                    // The handler casts ctx to Activity for the animation and toast, so the
                    // adapter must be built with an Activity context whenever codes are present.
                    btnCopy.startAnimation(Ui.viewAnimation((Activity) ctx));
                    ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Places the code on the system clipboard as plain text under the label "Refer
                    // Code".
                    ClipData clip = ClipData.newPlainText("Refer Code", model.getGiftCode());
                    clipboard.setPrimaryClip(clip);
                    Ui.toastSuccess((Activity) ctx, "Code copied!");
                });

            } else {
                lyt_giftcode.setVisibility(View.GONE);
                tvGiftCode.setText("");
                btnCopy.setOnClickListener(null);
            }
            tvStatus.setText(model.getStatus());

            // Status styling uses exact, case-sensitive matches: Completed shows the remark in
            // green with a success background, Rejected shows it in red with a danger background,
            // and Proceed changes only the background; other statuses leave remark and background
            // untouched.
            if(model.getStatus().equals("Completed")){
                tvRemark.setVisibility(View.VISIBLE);
                tvRemark.setText(model.getRemark());
                tvRemark.setTextColor(ctx.getColor(R.color.green));
                tvStatus.setBackground(ctx.getDrawable(R.drawable.bg_success));
            }
            else if(model.getStatus().equals("Rejected")){
                tvRemark.setVisibility(View.VISIBLE);
                tvRemark.setText(model.getRemark());
                tvRemark.setTextColor(ctx.getColor(R.color.red));
                tvStatus.setBackground(ctx.getDrawable(R.drawable.bg_danger));
            }
            else if(model.getStatus().equals("Proceed")){
                tvStatus.setBackground(ctx.getDrawable(R.drawable.bg_proceed));
            }

        }
    }
}
