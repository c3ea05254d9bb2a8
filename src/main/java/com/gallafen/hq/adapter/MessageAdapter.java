/*
 * Displays a support chat as bubbles, choosing a user or admin layout per message from its sender
 * type. getItemViewType decides the layout, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder dispatches to that holder's bind. New messages are appended through addMessage,
 * which writes into the same list passed to the constructor.
 */
package com.gallafen.hq.adapter;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.bumptech.glide.Glide;
import com.techappinnovation.lib.support_chat.MessageItem;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference, so it must be mutable for addMessage and is shared with the code that
     * built it.
     */
    private List<MessageItem> items;

    private static final int TYPE_USER = 1;
    private static final int TYPE_ADMIN = 2;

    public MessageAdapter(List<MessageItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "user" picks the user layout; null or any other sender type is
        // drawn as admin.
        return "user".equals(items.get(position).senderType)
                ? TYPE_USER
                : TYPE_ADMIN;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_USER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_msg_user, parent, false);
            return new UserVH(v);

        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_msg_admin, parent, false);
            return new AdminVH(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageItem m = items.get(position);

        // Dispatches on the holder's class, which onCreateViewHolder chose from the same view
        // type, so each message gets the bind for its layout.
        if (holder instanceof UserVH) {
            ((UserVH) holder).bind(m);
        } else {
            ((AdminVH) holder).bind(m);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addMessage(MessageItem m) {
        items.add(m);
        // Notifies just the new last position so existing rows are not rebound; with 3 messages,
        // the new one lands at index 3.
        notifyItemInserted(items.size() - 1);
    }

    static class UserVH extends RecyclerView.ViewHolder {

        TextView tvText;
        ImageView ivMedia;

        UserVH(View v) {
            super(v);
            tvText = v.findViewById(R.id.tvTextUser);
            ivMedia = v.findViewById(R.id.ivMediaUser);
        }

        void bind(MessageItem m) {
            tvText.setText(m.body != null ? m.body : "");
            // setText has to come first, because addLinks scans the view's current text and turns
            // web URLs into link spans; the movement method then makes those spans respond to
            // taps.
            Linkify.addLinks(tvText, Linkify.WEB_URLS);
            tvText.setMovementMethod(LinkMovementMethod.getInstance());
            tvText.setLinkTextColor(android.graphics.Color.WHITE);


            // The image view is hidden when there is no media URL, so a recycled bubble does not
            // show an earlier message's image.
            if (m.mediaUrl != null && !m.mediaUrl.isEmpty()) {
                ivMedia.setVisibility(View.VISIBLE);

                Glide.with(ivMedia.getContext())
                        .load(m.mediaUrl)
                        .into(ivMedia);

            } else {
                ivMedia.setVisibility(View.GONE);
            }
        }
    }

    static class AdminVH extends RecyclerView.ViewHolder {
        TextView tvText;
        ImageView ivMedia;

        AdminVH(View v) {
            super(v);
            tvText = v.findViewById(R.id.tvTextAdmin);
            ivMedia = v.findViewById(R.id.ivMediaAdmin);
        }

        void bind(MessageItem m) {
            tvText.setText(m.body != null ? m.body : "");
            Linkify.addLinks(tvText, Linkify.WEB_URLS);
            tvText.setMovementMethod(LinkMovementMethod.getInstance());
            // Admin links use a different color from the white links in user bubbles.
            tvText.setLinkTextColor(android.graphics.Color.rgb(60, 65, 175));

            if (m.mediaUrl != null && !m.mediaUrl.isEmpty()) {
                ivMedia.setVisibility(View.VISIBLE);
                Glide.with(ivMedia.getContext()).load(m.mediaUrl).into(ivMedia);
            } else {
                ivMedia.setVisibility(View.GONE);
            }
        }
    }
}
