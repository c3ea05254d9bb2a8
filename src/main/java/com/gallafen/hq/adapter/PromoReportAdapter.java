/*
 * Renders per-country ad delivery rows in one of two styles fixed at construction. Style 0 shows
 * delivered count against cap with a progress bar; style 1 shows only the delivered count and
 * hides the bar. The constructor's value is returned as the view type for every position.
 * onCreateViewHolder and onBindViewHolder switch on that same value, so each holder cast matches
 * the class that was created for it.
 */
package com.gallafen.hq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.AdReportCallback;
import com.techappinnovation.lib.util.AnimatedProgressBar;
import com.techappinnovation.lib.util.Utility;

import java.util.List;

public class PromoReportAdapter extends RecyclerView.Adapter {


    OnItemClickListener clickListener;
    RecyclerView.ViewHolder viewHolder;
    LayoutInflater inflater;
    List<AdReportCallback.DataItem> list;
    Context ctx;
    /**
     * Style selector from the constructor. It is the same for every row and never changes.
     */
    int viewType;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PromoReportAdapter(Context context, List<AdReportCallback.DataItem> dataItems, int view) {
        inflater = LayoutInflater.from(context);
        list = dataItems;
        ctx = context;
        viewType = view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Uses the fixed style instead of the viewType argument. Both hold the same value, since
        // getItemViewType returns this field.
        int VIEW_TYPE = getItemViewType();
        viewHolder = null;
        View v;

        switch (VIEW_TYPE) {
            case 0:
                v = inflater.inflate(R.layout.item_ad_report, parent, false);
                viewHolder = new ReportHolder(v);
                break;
            case 1:
                v = inflater.inflate(R.layout.item_ad_report, parent, false);
                viewHolder = new ReportHolder1(v);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast is safe only because creation and binding read the same fixed style.
        int VIEW_TYPE = getItemViewType(position);
        switch (VIEW_TYPE) {
            case 0:
                ReportHolder viewHolder0 = (ReportHolder) holder;
                viewHolder0.bindData(position);
                break;

            case 1:
                ReportHolder1 viewHolder1 = (ReportHolder1) holder;
                viewHolder1.bindData(position);
                break;

        }

    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * No-argument overload used during creation. It returns the same value as the position-based
     * method.
     */
    public int getItemViewType() {
        return viewType;
    }


    @Override
    public int getItemCount() {
        // Expects a non-null list. An empty list just shows no rows.
        return list.size();
    }

    private class ReportHolder extends RecyclerView.ViewHolder {


        TextView title, views, flag;

        AnimatedProgressBar progressViews;

        public ReportHolder(@NonNull View itemView) {
            super(itemView);



            title = itemView.findViewById(R.id.title);
            views = itemView.findViewById(R.id.views);
            progressViews = itemView.findViewById(R.id.progressViews);
            flag = itemView.findViewById(R.id.flag);


            itemView.setOnClickListener(view -> {
            });
        }

        public void bindData(int pos) {
            viewHolder.setIsRecyclable(false);

            title.setText(list.get(pos).getCountry_name());
            // The bar's maximum is the impression cap and its progress is the delivered count. For
            // example, 30 delivered against a cap of 120 shows "30/120" and a bar a quarter full.
            int count = list.get(pos).getDelivered_count();
            int total = list.get(pos).getImpression_cap();
            views.setText(count + "/" + total);
            // The library helper turns the country code into a flag emoji, which is shown as text.
            flag.setText(Utility.countryCodeToFlagEmoji(list.get(pos).getCountry_code()));
            progressViews.setMax(total);

            progressViews.makeProgress(count);



        }
    }

    private class ReportHolder1 extends RecyclerView.ViewHolder {


        TextView title, views, flag;

        AnimatedProgressBar progressViews;

        public ReportHolder1(@NonNull View itemView) {
            super(itemView);


            title = itemView.findViewById(R.id.title);
            views = itemView.findViewById(R.id.views);
            progressViews = itemView.findViewById(R.id.progressViews);
            flag = itemView.findViewById(R.id.flag);


            itemView.setOnClickListener(view -> {
            });
        }

        public void bindData(int pos) {
            viewHolder.setIsRecyclable(false);

            // This style hides the bar and moves the title down 15 pixels through its layout
            // params. The cast requires the title's parent in item_ad_report to be a
            // RelativeLayout.
            progressViews.setVisibility(View.GONE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title.getLayoutParams();

            lp.setMargins(0, 15, 0, 0);
            title.setLayoutParams(lp);

            title.setText(list.get(pos).getCountry_name());
            int count = list.get(pos).getDelivered_count();
            int total = list.get(pos).getImpression_cap();
            // Only the delivered count is displayed, for example "30" rather than "30/120".
            views.setText(count + "");
            flag.setText(Utility.countryCodeToFlagEmoji(list.get(pos).getCountry_code()));



        }
    }


}
