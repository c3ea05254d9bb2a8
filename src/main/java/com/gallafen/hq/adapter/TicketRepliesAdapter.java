/*
 * Renders each support-ticket message as one RecyclerView row. onCreateViewHolder inflates the row
 * layout, ReplyViewHolder looks up its five views once, and onBindViewHolder fills them from the
 * MessageItem at that position. The sender type sets the label, the card fill and stroke, and the
 * label colour. A non-blank media URL shows a loaded image that opens the URL when tapped. The
 * constructor keeps the caller's list object, so later changes to that list show only after the
 * caller sends a RecyclerView notify call.
 */
package com.gallafen.hq.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.google.android.material.card.MaterialCardView;
import com.techappinnovation.lib.support_chat.MessageItem;

import java.util.List;

public class TicketRepliesAdapter extends RecyclerView.Adapter<TicketRepliesAdapter.ReplyViewHolder> {
    private final List<MessageItem> items;

    public TicketRepliesAdapter(List<MessageItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ticket_reply, parent, false);
        return new ReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder holder, int position) {
        MessageItem item = items.get(position);

        // The match ignores case and accepts two sender types, so "AGENT" counts as support. A
        // null value or any other value, such as "user", gets the request style, because
        // equalsIgnoreCase(null) returns false.
        boolean isAdminMessage;
        if ("admin".equalsIgnoreCase(item.senderType) || "agent".equalsIgnoreCase(item.senderType)) {
            isAdminMessage = true;
        } else {
            isAdminMessage = false;
        }
        holder.sender.setText(isAdminMessage ? "SUPPORT TEAM" : "YOUR REQUEST");

        holder.date.setText(item.createdAt == null ? "" : item.createdAt);
        holder.body.setText(item.body != null ? item.body : "");
        // Linkify has to run after setText because it scans the current text for web URLs and
        // turns them into clickable spans. The movement method is what lets a tap on a span open
        // its link.
        Linkify.addLinks(holder.body, Linkify.WEB_URLS);
        holder.body.setMovementMethod(LinkMovementMethod.getInstance());
        holder.body.setLinkTextColor(Color.rgb(54, 72, 190));

        int senderColor;
        if (isAdminMessage) {
            senderColor = Color.rgb(111, 73, 215);
        } else {
            senderColor = Color.rgb(0, 143, 177);
        }
        holder.card.setCardBackgroundColor(
                isAdminMessage ? Color.rgb(246, 242, 255) : Color.rgb(237, 250, 255)
        );
        holder.card.setStrokeColor(
                isAdminMessage ? Color.rgb(201, 185, 245) : Color.rgb(164, 222, 237)
        );
        holder.sender.setTextColor(senderColor);

        // A blank URL such as "  " is treated the same as null, so the image stays hidden.
        if (item.mediaUrl != null && !item.mediaUrl.trim().isEmpty()) {
            holder.media.setVisibility(View.VISIBLE);
            Glide.with(holder.media.getContext()).load(item.mediaUrl).into(holder.media);
            // The tap opens the URL with ACTION_VIEW. If starting the activity throws, for example
            // when no app can handle the URI, the exception is caught and the tap does nothing.
            holder.media.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.mediaUrl));
                    v.getContext().startActivity(intent);
                } catch (Exception ignored) {
                }
            });
        } else {
            // Rows are recycled, so the image, the visibility and the click listener are cleared
            // here. Without this, a message with no media would show the previous row's picture
            // and keep its click action.
            holder.media.setImageDrawable(null);
            holder.media.setVisibility(View.GONE);
            holder.media.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        final com.google.android.material.card.MaterialCardView card;
        final TextView sender;
        final TextView date;
        final TextView body;
        final ImageView media;

        ReplyViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.ticketReplyCard);
            sender = itemView.findViewById(R.id.tvTicketReplySender);
            date = itemView.findViewById(R.id.tvTicketReplyDate);
            body = itemView.findViewById(R.id.tvTicketReplyBody);
            media = itemView.findViewById(R.id.ivTicketReplyMedia);
        }
    }
}
