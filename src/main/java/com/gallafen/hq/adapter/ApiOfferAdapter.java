/*
 * Binds offer rows in a RecyclerView and sends a tap to the in-app browser or to the offer detail
 * screen, depending on mode and on whether the offer has a link. Every method that changes rows
 * edits the one shared list and then sends the matching notify call, so the view is never left
 * reading a size it was not told about. A tap records its row in Const.POSI before starting the
 * next screen, which lets a list screen later pass that position to removeItem.
 */
package com.gallafen.hq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ItemApiOfferBinding;
import com.gallafen.hq.model.ApiOfferCallback;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.ui.offers.BrowseActivity;
import com.gallafen.hq.ui.offers.OfferViewActivity;
import com.gallafen.hq.util.Const;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Offer rows for three lists, chosen by mode: 0 the offers of one API offer wall (opened by their
 * offer_link in the in-app browser), 1 the CPI offers and 2 the offers in progress (both opened in
 * OfferViewActivity). The list is kept by reference, so a caller that fills its own list and
 * notifies sees the change.
 */
public class ApiOfferAdapter extends RecyclerView.Adapter<ApiOfferAdapter.OfferHolder> {

    private final Context ctx;
    /**
     * Shared with the caller and never copied here, so changes made to it from outside show up
     * only after a notify call.
     */
    private final List<ApiOfferCallback.Offers> list;
    /**
     * Any value other than 0 or 2 behaves like 1 and opens OfferViewActivity with status active.
     */
    private final int mode;

    public ApiOfferAdapter(Context context, List<ApiOfferCallback.Offers> offers, int mode) {
        this.ctx = context;
        this.list = offers;
        this.mode = mode;
    }

    /**
     * Replaces the rows with data, keeping the same list object.
     */
    public void setItems(List<ApiOfferCallback.Offers> data) {
        list.clear();
        // A null argument leaves the list empty instead of throwing.
        if (data != null) list.addAll(data);
        notifyDataSetChanged();
    }

    public void addItems(List<ApiOfferCallback.Offers> data) {
        // Null or empty input changes nothing and sends no notify.
        if (data == null || data.isEmpty()) return;
        // The old size is the first new index: 10 rows plus 5 new ones give an inserted range
        // starting at 10 with count 5, so only rows 10 to 14 are bound.
        int start = list.size();
        list.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearItem() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * A position outside the list (for example a stale Const.POSI after a reload) is ignored.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= list.size()) return;
        list.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up and change position, so they are rebound: with 8 rows
        // and position 3, 7 rows remain and rows 3 to 6 are refreshed.
        notifyItemRangeChanged(position, list.size() - position);
    }

    public int size() {
        return list.size();
    }

    public List<ApiOfferCallback.Offers> getItems() {
        return list;
    }

    @NonNull
    @Override
    public OfferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OfferHolder(ItemApiOfferBinding.inflate(LayoutInflater.from(ctx), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OfferHolder holder, int position) {
        ApiOfferCallback.Offers offer = list.get(position);
        holder.bind.title.setText(offer.getTitle());
        holder.bind.subtitle.setText(offer.getSubtitle());
        holder.bind.coins.setText(offer.getCoin());
        // Image type 1 carries a full URL. Any other type is a file name under the offers image
        // path, as in OfferViewActivity.
        if (offer.getImage_type() == 1)
            Glide.with(ctx).load(offer.getImage()).error(R.drawable.placeholder).into(holder.bind.image);
        else
            Glide.with(ctx).load(Webapi.IMAGES + "offers/" + offer.getImage()).error(R.drawable.placeholder).into(holder.bind.image);

        // The position is read when the tap happens, not taken from the bind call, because rows
        // can shift after binding without being rebound.
        holder.bind.cv.setOnClickListener(v -> open(holder.getBindingAdapterPosition()));
    }

    /**
     * Const.POSI lets the list screens drop this row on resume once OfferViewActivity has set
     * Const.isRemove.
     */
    private void open(int position) {
        // NO_POSITION means the row was removed or the data changed before the tap was handled, so
        // nothing is opened.
        if (position == RecyclerView.NO_POSITION) return;
        ApiOfferCallback.Offers offer = list.get(position);
        // Stored before the screen starts, so it always matches the row just tapped.
        Const.POSI = position;
        Intent intent;
        // Mode 0 with a null or empty offer_link falls through to OfferViewActivity with status
        // active.
        if (mode == 0 && offer.getOffer_link() != null && !offer.getOffer_link().isEmpty()) {
            intent = new Intent(ctx, BrowseActivity.class)
                    .putExtra("url", offer.getOffer_link())
                    .putExtra("title", offer.getTitle());
        } else {
            intent = new Intent(ctx, OfferViewActivity.class)
                    .putExtra("id", offer.getId())
                    .putExtra("status", mode == 2 ? "progress" : "active");
        }
        ctx.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class OfferHolder extends RecyclerView.ViewHolder {
        final ItemApiOfferBinding bind;

        OfferHolder(ItemApiOfferBinding bind) {
            super(bind.getRoot());
            this.bind = bind;
        }
    }
}
