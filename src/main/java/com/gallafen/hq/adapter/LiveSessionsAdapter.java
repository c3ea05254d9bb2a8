/*
 * Shows live support sessions as cards with a subject, message preview, time text and a colored
 * status badge, and reports taps through an optional listener. The adapter keeps its own list,
 * which setItems refreshes; when the new list matches the current one in order on every compared
 * field, it returns without notifying, so repeated calls with unchanged data do not rebind every
 * row.
 */
package com.gallafen.hq.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.support.SupportLiveListResponse;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

public class LiveSessionsAdapter extends RecyclerView.Adapter<LiveSessionsAdapter.SessionViewHolder> {

    public interface OnSessionClickListener {
        void onClick(SupportLiveListResponse.Session session);
    }

    /**
     * Owned by the adapter: setItems copies entries in, so later changes to the caller's list do
     * not reach it until the next setItems call.
     */
    private final List<SupportLiveListResponse.Session> sessions = new ArrayList<>();
    private OnSessionClickListener listener;

    public void setItems(List<SupportLiveListResponse.Session> items) {
        // Only an equal-size list is compared; a size change or a null argument goes straight to a
        // full replace, and null leaves the list empty.
        if (items != null && items.size() == sessions.size()) {
            boolean same = true;
            for (int i = 0; i < items.size(); i++) {
                SupportLiveListResponse.Session old = sessions.get(i);
                SupportLiveListResponse.Session next = items.get(i);
                // Compares position by position, so the same sessions in a different order count
                // as a change, while a change only in fields not listed here is treated as no
                // change.
                if (old.id != next.id
                        || !same(old.status, next.status)
                        || !same(old.subject, next.subject)
                        || !same(old.latestMessage, next.latestMessage)
                        || !same(old.lastMessageAt, next.lastMessageAt)
                        || !same(old.agentName, next.agentName)) {
                    same = false;
                    break;
                }
            }
            if (same) return;
        }
        sessions.clear();
        if (items != null) sessions.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null string.
     */
    private static boolean same(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public void setOnSessionClickListener(OnSessionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SessionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_support_session, parent, false);
        return new SessionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SessionViewHolder holder, int position) {
        SupportLiveListResponse.Session session = sessions.get(position);
        String subject = session.subject == null || session.subject.trim().isEmpty()
                ? "Live support"
                : session.subject.trim();
        // A null status falls to "ended", and lowercasing lets "Active" match the "active" case.
        String status = session.status == null ? "ended" : session.status.toLowerCase();

        holder.subject.setText(subject);
        holder.preview.setText(
                session.latestMessage == null || session.latestMessage.trim().isEmpty()
                        ? "Open live conversation history"
                        : session.latestMessage.trim()
        );
        holder.date.setText(session.lastMessageAt == null ? "" : session.lastMessageAt);

        int color;
        String label;
        // Any status not listed, such as "closed", takes the default branch and shows ENDED; the
        // chosen color tints both the badge text and the card stroke.
        switch (status) {
            case "active":
                color = Color.rgb(8, 132, 93);
                label = "LIVE NOW";
                break;
            case "waiting":
                color = Color.rgb(24, 111, 204);
                label = "WAITING";
                break;
            case "expired":
                color = Color.rgb(174, 93, 22);
                label = "NO AGENT";
                break;
            case "cancelled":
                color = Color.rgb(104, 91, 126);
                label = "CANCELLED";
                break;
            default:
                color = Color.rgb(82, 97, 125);
                label = "ENDED";
                break;
        }
        holder.status.setText(label);
        holder.status.setTextColor(color);
        holder.card.setStrokeColor(color);

        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after rows were bound still receives clicks; the session passed is the one bound to this
        // holder.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onClick(session);
        });
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    static class SessionViewHolder extends RecyclerView.ViewHolder {
        final MaterialCardView card;
        final TextView subject;
        final TextView status;
        final TextView preview;
        final TextView date;

        SessionViewHolder(@NonNull View view) {
            super(view);
            card = view.findViewById(R.id.liveSessionCard);
            subject = view.findViewById(R.id.tvLiveSubject);
            status = view.findViewById(R.id.tvLiveStatus);
            preview = view.findViewById(R.id.tvLivePreview);
            date = view.findViewById(R.id.tvLiveDate);
        }
    }
}
