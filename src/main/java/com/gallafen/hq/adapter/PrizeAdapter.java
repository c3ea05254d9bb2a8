/*
 * Lists prize tiers, each showing a rank range plus per-user and total amounts. The amounts are
 * formatted with the default locale's number format. Rows are read from the given list by
 * position.
 */
package com.gallafen.hq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.model.PrizePreviewResponse;

import java.text.NumberFormat;
import java.util.List;

public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.VH> {
    private List<PrizePreviewResponse.PrizeRow> list;

    public PrizeAdapter(List<PrizePreviewResponse.PrizeRow> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_prize_item, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        PrizePreviewResponse.PrizeRow row = list.get(position);

        // A null range is bound as empty text, so a recycled row never keeps an earlier row's
        // range.
        holder.tvRange.setText(row.range != null ? row.range : "");


        // A missing amount shows as a dash. For example, a total of 12500 would read 12,500 in an
        // English locale.
        String totalText = "-";
        String perUserText = "-";
        if (row.per_user != null) {
            perUserText = NumberFormat.getInstance().format(row.per_user);
        }
        if (row.total != null) {
            totalText = NumberFormat.getInstance().format(row.total);
        }
        holder.tvPerUser.setText(perUserText);
        holder.tvTotal.setText(totalText);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvRange, tvFormula, tvPerUser, tvTotal;

        VH(@NonNull View v) {
            super(v);
            tvRange =  v.findViewById(R.id.tvRank);
            tvPerUser = v.findViewById(R.id.tvPerUser);
            tvTotal = v.findViewById(R.id.tvTotal);
        }
    }

    private String capitalize(String s) {
        if (s == null || s.length() == 0) return s;
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }
}
