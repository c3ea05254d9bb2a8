/*
 * Shows earning events as rows holding a title, a coin amount and a short description, plus a
 * status label when the constructor's viewType is 1. getItemViewType returns that same value for
 * every row, and onCreateViewHolder inflates one layout regardless, so the value only steers
 * bindData. EventHolder records the status label's text from the inflated layout, so the pending
 * case can put it back.
 */
package com.gallafen.hq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.model.CallbackEvent;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter {
    /**
     * Constructor value returned for every position; 1 is the value that enables the status label
     * in bindData.
     */
    int viewType = 0;
    AdapterView.OnItemClickListener clickListener;
    LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the caller's later changes appear after a notify call.
     */
    List<CallbackEvent.Event> dataItems;
    Context contx;
    RecyclerView.ViewHolder viewHolder;

    public EventAdapter(Context ctx, List<CallbackEvent.Event> dataItems, int viewType) {
        inflater = LayoutInflater.from(ctx);
        this.dataItems = dataItems;
        this.contx = ctx;
        this.viewType = viewType;
    }

    public void setClickListener(AdapterView.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        viewHolder = null;
        View view;

        // The same item_event layout is used whatever view type is passed in.
        view = inflater.inflate(R.layout.item_event, parent, false);
        viewHolder = new EventHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EventHolder) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    private class EventHolder extends RecyclerView.ViewHolder {

        TextView title = itemView.findViewById(R.id.title);
        TextView subtitle = itemView.findViewById(R.id.subtitle);
        TextView coins = itemView.findViewById(R.id.coin);
        TextView status = itemView.findViewById(R.id.status);
        /**
         * Read during field initialisation, after super has set itemView, so it holds the status
         * text from the layout before any bind changes it.
         */
        CharSequence inflatedStatus = status.getText();

        public EventHolder(View view) {
            super(view);
        }

        @SuppressLint("SetTextI18n")
        public void bindData(final int posi) {
            viewHolder.setIsRecyclable(false);
            // Each field is read from the list at posi, the same position RecyclerView asked to
            // bind.
            title.setText(dataItems.get(posi).getTitle());
            coins.setText(dataItems.get(posi).getCoin());
            subtitle.setText(dataItems.get(posi).getShort_desc());

            // Only type 1 shows status. "credited" gets the completed text and the success
            // background. "Pending Confirmation" restores the inflated text and changes the background. Null or other values
            // leave the label as inflated.
            if (viewType == 1) {
                // Made visible for every type 1 row, even when the status is null and the text
                // stays as inflated.
                status.setVisibility(View.VISIBLE);
                String st = dataItems.get(posi).getStatus();
                if (st != null) {
                    if (st.equals("credited")) {
                        status.setText(contx.getString(R.string.completed)); 
                        status.setBackgroundResource(R.drawable.bg_success);
                    } else if (st.equals("Pending Confirmation")) {
                        status.setText(inflatedStatus);
                        status.setBackgroundResource(R.drawable.bg_card_color);
                    }
                }
            }

        }

    }
}
