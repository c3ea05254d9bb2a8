/*
 * Shows notification records in a RecyclerView, one row per record, using the row layout that
 * exists for the constructor's type 0. onCreateViewHolder inflates the row, and the inner Holder
 * looks up its views once. onBindViewHolder hands the position to Holder.bindData, which reads the
 * record from the shared list and fills in the title, message, date, an optional image and the
 * unread styling. Tapping a row first tries DeepLinkRouter. When that reports nothing opened, a
 * dialog shows the record's title and message instead.
 */
package com.gallafen.hq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.CommonCallback;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.util.DeepLinkRouter;
import com.gallafen.hq.util.Fun;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CommonAdapter extends RecyclerView.Adapter {
    /**
     * Set once by the constructor and returned for every position by getItemViewType, so creation
     * and binding always switch on the same value.
     */
    int type = 0;
    OnItemClickListener clickListener;
    LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after a
     * notify call; it may be null.
     */
    List<CommonCallback> list;
    Context ctx;
    RecyclerView.ViewHolder viewHolder;

    public CommonAdapter(Context ctx, List<CommonCallback> dataItems, int type) {
        inflater = LayoutInflater.from(ctx);
        this.list = dataItems;
        this.ctx = ctx;
        this.type = type;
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
                view = inflater.inflate(R.layout.item_notification, parent, false);
                viewHolder = new Holder(view);
                break;
            }
        }
        return viewHolder;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // getItemViewType returns type for every position, so this switch sees the same value as
        // onCreateViewHolder and the cast matches the holder created there.
        switch (getItemViewType(position)) {
            case 0: {
                ((Holder) holder).bindData(position);
                break;
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing is ever bound from it.
        return list == null ? 0 : list.size();
    }

    /**
     * The field initialisers run after super(view) has set itemView, so each view is found once
     * per inflated row.
     */
    private class Holder extends RecyclerView.ViewHolder {

        TextView title = itemView.findViewById(R.id.tvTitle);
        TextView message = itemView.findViewById(R.id.tvmsg);
        TextView date = itemView.findViewById(R.id.date);
        RoundedImageView imageView = itemView.findViewById(R.id.image);
        View lytNoti = itemView.findViewById(R.id.lytNoti);
        TextView newBadge = itemView.findViewById(R.id.newBadge);
        View unreadBar = itemView.findViewById(R.id.unreadBar);
        TextView viewLabel = itemView.findViewById(R.id.tvView);
        MaterialCardView notificationCard = itemView.findViewById(R.id.notificationCard);

        public Holder(View view) {
            super(view);
        }

        public void bindData(final int posi) {

            // Keeps this holder out of RecyclerView's reuse pool, so its views are never handed to
            // another position.
            setIsRecyclable(false);
            CommonCallback item = list.get(posi);
            // A null source becomes "", because a switch on a null String throws
            // NullPointerException.
            String src = item.getSource() == null ? "" : item.getSource();
            int localizedTitle;
            // Known source codes pick a localized string; any other code leaves 0, and the server
            // title is shown instead. For example, "coupon_used" shows the redeemed string, while
            // an unlisted code shows item.getTitle().
            switch (src) {
                case "coupon_issued": localizedTitle = R.string.av_v9_coupon_issued; break;
                case "coupon_applied": localizedTitle = R.string.av_v9_coupon_applied; break;
                case "coupon_used": localizedTitle = R.string.av_v9_coupon_redeemed; break;
                case "coupon_cashback": localizedTitle = R.string.av_coupon_history_title; break;
                case "welcome_gift_summary": localizedTitle = R.string.av_welcome_history_title; break;
                case "game_reward_lotto_xp": localizedTitle = R.string.activity_lotto_xp_title; break;
                case "withdrawal_status": localizedTitle = R.string.av_v9_withdrawal_event; break;
                default: localizedTitle = 0; break;
            }
            title.setText(localizedTitle != 0 ? ctx.getString(localizedTitle) : item.getTitle());

            message.setText(item.getMessage());
            // The raw created_at value goes through Fun.getFormatedDate before it is displayed.
            String date_time = Fun.getFormatedDate(item.getCreated_at());
            date.setText(date_time);
            String strImage = item.getImage();

            View imageLayout = itemView.findViewById(R.id.lyImage);
            // An image counts only when it is non-null, not blank and not the literal text "null"
            // in any case, so " " or "NULL" both take the text-only branch.
            boolean isImage = strImage != null && !strImage.trim().isEmpty() && !strImage.equalsIgnoreCase("null");
            if (isImage) {
                lytNoti.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                // The image path is relative and is appended to Webapi.BASE_URL; the app mark
                // shows while loading and when the load fails.
                Glide.with(ctx).load(Webapi.BASE_URL + strImage).placeholder(R.drawable.gallafen_mark).error(R.drawable.gallafen_mark).into(imageView);
            } else {
                lytNoti.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);
                // Clears any drawable left in the image view when this record has no image.
                imageView.setImageDrawable(null);
            }

            // An isRead of 0 means unread; any other value is treated as read, which hides the
            // badge and bar and uses the normal stroke colour.
            boolean isUnread = item.getIsRead() == 0;
            newBadge.setVisibility(isUnread ? View.VISIBLE : View.GONE);
            unreadBar.setVisibility(isUnread ? View.VISIBLE : View.GONE);
            notificationCard.setStrokeColor(ContextCompat.getColor(ctx, isUnread ? R.color.notification_unread : R.color.notification_stroke));

            itemView.setOnClickListener(v -> {
                // The route comes from action, or from btn_action when action is null or blank;
                // url is passed to DeepLinkRouter.open alongside it.
                String action = item.getAction();
                if (action == null || action.trim().isEmpty()) {
                    action = item.getBtn_action();
                }
                String url = item.getUrl();
                boolean opened = DeepLinkRouter.open(ctx, action, url);
                // When the router returns false, a dialog shows the title (or the generic
                // notification string when the title is blank) and the message (empty when null),
                // with an OK button that only dismisses it.
                if (!opened) {
                    String dialogTitle = item.getTitle();
                    String dialogMessage = item.getMessage();
                    new AlertDialog.Builder(ctx)
                            .setTitle(!(dialogTitle == null || dialogTitle.trim().isEmpty()) ? dialogTitle : ctx.getString(R.string.notification))
                            .setMessage(dialogMessage == null ? "" : dialogMessage)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            });
        }

    }
}
