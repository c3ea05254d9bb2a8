/*
 * Shows FAQ entries, each with a title, excerpt, category and thumbnail, from a list the adapter
 * owns and callers fill through setItems or addItems. setItems replaces everything and redraws the
 * whole list. addItems appends and notifies only the inserted range, which suits loading further
 * pages. A row tap passes that row's item to the OnItemClick listener when one was given.
 */
package com.gallafen.hq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.model.ApiResponse;
import com.gallafen.hq.services.Webapi;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqVH> {

    public interface OnItemClick {
        void onClick(ApiResponse.FaqListItem item);
    }

    private final Context ctx;
    /**
     * Owned by the adapter; callers' lists are copied in, so later changes to those lists do not
     * show here.
     */
    private final List<ApiResponse.FaqListItem> items = new ArrayList<>();
    private final OnItemClick listener;

    public FaqAdapter(Context ctx, OnItemClick listener) {
        this.ctx = ctx;
        this.listener = listener;
    }

    public void setItems(List<ApiResponse.FaqListItem> data) {
        items.clear();
        // A null argument leaves the list empty, and the full redraw still runs.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<ApiResponse.FaqListItem> data) {
        // Null or empty input returns before notifying. Otherwise the range starts at the old
        // size: with 10 rows and 5 added, rows 10 to 14 are reported as inserted.
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @NonNull
    @Override
    public FaqVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.item_faq, parent, false);
        return new FaqVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FaqVH holder, int position) {
        ApiResponse.FaqListItem item = items.get(position);

        // Null text fields become "", so a reused holder never keeps the previous row's text.
        holder.tvTitle.setText(item.title != null ? item.title : "");
        holder.tvExcerpt.setText(item.excerpt != null ? item.excerpt : "");
        holder.tvCategory.setText(item.category_name != null ? item.category_name : "");

        String thumb = item.thumbnail;
        // The thumbnail name is loaded from the "faq/" folder under Webapi.IMAGES. With no
        // thumbnail, the spinner drawable is set directly, which replaces any image a reused
        // holder still showed.
        if (thumb != null && !thumb.isEmpty()) {
            Glide.with(ctx)
                    .load(Webapi.IMAGES + "faq/" + thumb)
                    .centerCrop()
                    .placeholder(R.drawable.ic_spinner)
                    .into(holder.imgThumb);
        } else {
            holder.imgThumb.setImageResource(R.drawable.ic_spinner);
        }

        // The lambda captures this row's item at bind time; a null listener makes the tap do
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FaqVH extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvExcerpt;
        TextView tvCategory;
        RoundedImageView imgThumb;

        public FaqVH(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvExcerpt = itemView.findViewById(R.id.tvExcerpt);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            imgThumb = itemView.findViewById(R.id.imgThumb);
        }
    }
}
