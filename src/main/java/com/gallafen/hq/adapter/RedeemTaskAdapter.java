/*
 * Lists redeem steps as a timeline where every row uses the same layout. The background marks each
 * step as pending when type is 0 and as done when type is 1. getItemViewType asks the timeline
 * library for the row's position kind, but creation and binding switch on the adapter's own type.
 */
package com.gallafen.hq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.RedeemTask;
import com.github.vipulasri.timelineview.TimelineView;

import java.util.List;

public class RedeemTaskAdapter extends RecyclerView.Adapter {


    OnItemClickListener clickListener;
    RecyclerView.ViewHolder viewHolder;
    LayoutInflater inflater;
    List<RedeemTask> list;
    Context ctx;
    int type;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public RedeemTaskAdapter(Context context, List<RedeemTask> dataItems, int type) {
        inflater = LayoutInflater.from(context);
        list = dataItems;
        ctx = context;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        viewHolder = null;
        View v;

        // Both supported types share one layout and holder. The only difference between them is
        // applied in bindData.
        switch (type) {
            case 0:
            case 1:
                v = inflater.inflate(R.layout.item_redeem_task, parent, false);
                viewHolder = new RedeemTaskHolder(v);
                break;

        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (type) {
            case 0:
            case 1:

                RedeemTaskHolder catHolder = (RedeemTaskHolder) holder;
                catHolder.bindData(position);
                break;

        }


    }

    /**
     * The timeline library classifies each row from its index and list.size(). RecyclerView keeps
     * a separate recycling pool for each value returned, so first, middle and last rows are not
     * reused for one another.
     */
    public int getMItemViewType(int position) {
        return TimelineView.getTimeLineViewType(position, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        return getMItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class RedeemTaskHolder extends RecyclerView.ViewHolder {


        TextView title;
        LinearLayout lyt;
        ImageView imageView;


        public RedeemTaskHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);

            lyt = itemView.findViewById(R.id.lyt);
            imageView = itemView.findViewById(R.id.img);
        }

        public void bindData(int pos) {

            title.setText(list.get(pos).getTitle());
            // getIcon is passed as a drawable resource id, so each task must carry a valid
            // resource int.
            imageView.setImageResource(list.get(pos).getIcon());

            // Within one adapter every row gets the same background, pending for type 0 and
            // success otherwise.
            if (type == 0) {
                lyt.setBackgroundResource(R.drawable.bg_pending_redeem_task);

            } else {
                lyt.setBackgroundResource(R.drawable.bg_success_redeem_task);

            }


        }
    }
}
