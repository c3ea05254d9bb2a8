/*
 * Shows support ticket summaries as rows of subject and status, and passes the ticket of a tapped
 * row to one optional click listener. setItems swaps in a new list and redraws every row. It
 * returns early when the new list matches the current one field by field, so handing it equal data
 * again causes no redraw. The listener field is read at tap time, so it can be set or replaced
 * after rows are bound.
 */
package com.gallafen.hq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.support.SupportTicketListResponse;

import java.util.ArrayList;
import java.util.List;

public class TicketsAdapter extends RecyclerView.Adapter<TicketsAdapter.VH> {

    public interface OnItemClickListener {
        void onClick(SupportTicketListResponse.TicketSummary ticket);
    }

    private List<SupportTicketListResponse.TicketSummary> items;
    private OnItemClickListener listener;

    public TicketsAdapter(List<SupportTicketListResponse.TicketSummary> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_support_ticket, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int position) {
        SupportTicketListResponse.TicketSummary t = items.get(position);
        // A null subject shows "No subject"; the status is set as given.
        h.tvSubject.setText(t.subject != null ? t.subject : "No subject");
        h.tvStatus.setText(t.status);

        // The lambda reads the listener field when the row is tapped, not when it is bound. A
        // listener set later therefore still gets clicks on rows already on screen, and with no
        // listener set, taps are ignored.
        h.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onClick(t);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<SupportTicketListResponse.TicketSummary> newItems) {
        // The refresh is skipped when a different list has the same size and every position matches on
        // id, quota, subject, status and lastMessageAt. Other fields are not compared. When the
        // refresh is skipped, the old list stays in use.
        if (newItems != null && newItems != items && newItems.size() == items.size()) {
            boolean same = true;
            // For example, with three tickets where only the second has a changed status, the loop
            // stops at index 1 and the full refresh below runs.
            for (int i = 0; i < newItems.size(); i++) {
                SupportTicketListResponse.TicketSummary current = items.get(i);
                SupportTicketListResponse.TicketSummary next = newItems.get(i);
                if (current.id != next.id
                        || current.userMessageQuota != next.userMessageQuota
                        || !same(current.subject, next.subject)
                        || !same(current.status, next.status)
                        || !same(current.lastMessageAt, next.lastMessageAt)) {
                    same = false;
                    break;
                }
            }
            if (same) return;
        }
        // Passing the same list object that is already held skips the comparison and always
        // refreshes, so edits made to the current list in place still get redrawn. A null argument
        // becomes an empty list.
        items = newItems == null ? new ArrayList<>() : newItems;
        notifyDataSetChanged();
    }

    private static boolean same(String first, String second) {
        // Equality that allows null: two nulls match, but null and "" do not.
        return first == null ? second == null : first.equals(second);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvSubject, tvStatus;

        VH(@NonNull View v) {
            super(v);
            tvSubject = v.findViewById(R.id.tvTitle);
            tvStatus = v.findViewById(R.id.status);
        }
    }
}
