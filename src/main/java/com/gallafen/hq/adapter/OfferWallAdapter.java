/*
 * Shows at most one offerwall card, picked from the supplied offer list by slug, and opens the
 * offerwall when that card is tapped. pubScale() rescans the list on every call, so getItemCount
 * and onBindViewHolder both depend on the current list contents rather than on positions. A tap
 * reads an app id from the item's data, shows a loading dialog, and leaves the dismissal to the
 * launcher's listener callbacks. After the caller changes the list, it must call updateData() so
 * the count is recomputed.
 */
package com.gallafen.hq.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.model.OfferCallback;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.ui.offers.PubScaleOfferwallLauncher;
import com.gallafen.hq.util.LoadingDialog;
import com.gallafen.hq.util.Ui;
import com.bumptech.glide.Glide;

import java.util.List;

@SuppressWarnings("deprecation")
public class OfferWallAdapter extends RecyclerView.Adapter<OfferWallAdapter.OfferwallHolder> {

    private final LayoutInflater inflater;
    /**
     * Held by reference as passed in, so later edits to the caller's list are seen on the next
     * count or bind.
     */
    private final List<OfferCallback> source;
    private final Context ctx;

    public OfferWallAdapter(Context context, List<OfferCallback> dataItems, int unusedType) {
        inflater = LayoutInflater.from(context);
        source = dataItems;
        ctx = context;
    }

    /**
     * Does a linear scan and returns the first non-null item whose slug matches the fixed slug,
     * ignoring case. A null list, null entries or no match all give null.
     */
    private OfferCallback pubScale() {
        if (source == null) return null;
        for (OfferCallback item : source) {
            if (item != null && "pubscale_s".equalsIgnoreCase(item.getSlug())) {
                return item;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public OfferwallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OfferwallHolder(inflater.inflate(R.layout.item_offerwall, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OfferwallHolder holder, int position) {
        // The position is ignored because the single row always shows the matched item. If the
        // lookup now fails, the row is left as it was.
        OfferCallback item = pubScale();
        if (item == null) return;

        holder.title.setText(R.string.pubscale_short_title);
        holder.subtitle.setText(R.string.pubscale_sponsored_label);

        // A null, empty or whitespace-only thumb falls back to the bundled drawable. Otherwise the
        // thumb is loaded as a file under the server's uploads path, with the same drawable shown
        // while it loads.
        if (item.getThumb() != null && !item.getThumb().trim().isEmpty()) {
            Glide.with(ctx)
                    .load(Webapi.BASE_URL + "uploads/" + item.getThumb())
                    .placeholder(R.drawable.ic_reward_offerwall_premium)
                    .into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.ic_reward_offerwall_premium);
        }

        holder.itemView.setOnClickListener(v -> launch(item));
    }

    private void launch(OfferCallback item) {
        // Both the toasts and the launcher need an Activity, so a tap from any other kind of
        // context does nothing.
        if (!(ctx instanceof Activity)) return;
        String appId = PubScaleOfferwallLauncher.extractAppId(item.getData());
        // When the item's data yields no app id, only an error toast is shown and no dialog is
        // opened.
        if (appId == null) {
            Ui.toastInfo((Activity) ctx, ctx.getString(R.string.pubscale_config_error));
            return;
        }
        // The dialog is opened before launching, and each of the three callbacks dismisses it.
        LoadingDialog.showHorizontal(ctx, ctx.getString(R.string.pubscale_preparing));
        PubScaleOfferwallLauncher.launch((Activity) ctx, appId, new PubScaleOfferwallLauncher.Listener() {
            @Override public void onShown() {
                LoadingDialog.dismiss(ctx);
            }

            @Override
            public void onClosed() {
                LoadingDialog.dismiss(ctx);
            }

            @Override
            public void onError(String message) {
                LoadingDialog.dismiss(ctx);
                Ui.toastInfo((Activity) ctx, message);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 or 1, so the list shows nothing at all when no offer matches.
        return pubScale() == null ? 0 : 1;
    }

    public void updateData() {
        notifyDataSetChanged();
    }

    static class OfferwallHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final ImageView image;

        OfferwallHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            image = view.findViewById(R.id.image);
        }


    }
}
