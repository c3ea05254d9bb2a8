/*
 * Shows sponsor applications as cards with an id, brand, product, status, stage, placement line,
 * step counter, optional commercial summary and admin note, using fixed text wherever a field is
 * blank. submit copies incoming data into the adapter's own list and redraws everything. The
 * status picks both the fallback stage text and one tone color shared by the status and step
 * labels. Tapping a card passes its application to Listener.onOpen.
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
import com.gallafen.hq.model.SponsorHubResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SponsorApplicationAdapter extends RecyclerView.Adapter<SponsorApplicationAdapter.Holder> {

    public interface Listener {

        void onOpen(SponsorHubResponse.SponsorApplication application);
    }

    /**
     * Owned by the adapter. submit copies into it, so later changes to the caller's list do not
     * reach the rows.
     */
    private final List<SponsorHubResponse.SponsorApplication> items = new ArrayList<>();
    private final Listener listener;

    public SponsorApplicationAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Null data just clears the rows.
     */
    public void submit(List<SponsorHubResponse.SponsorApplication> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sponsor_application, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SponsorHubResponse.SponsorApplication item = items.get(position);
        holder.requestId.setText(String.format(Locale.US, "REQUEST #%d", item.id));
        holder.brand.setText(empty(item.brandName) ? "Sponsor request" : item.brandName);
        holder.product.setText(empty(item.productName) ? "Campaign request" : item.productName);
        // A server label is uppercased as given. Without one, the raw status is humanised, so
        // deal_review becomes DEAL REVIEW, and a blank status shows PENDING.
        holder.status.setText(empty(item.statusLabel) ? safeUpper(item.status) : item.statusLabel.toUpperCase(Locale.US));
        holder.stage.setText(!empty(item.stageLabel) ? item.stageLabel : fallbackStage(item.status));

        // Approved placements take priority over requested ones, and the prefix tells which of the
        // two is shown. With neither, the line is hidden.
        String placements = !empty(item.approvedPlacements) ? item.approvedPlacements : item.requestedPlacements;
        if (!empty(placements)) {
            holder.placements.setVisibility(View.VISIBLE);
            holder.placements.setText((!empty(item.approvedPlacements) ? "Approved inventory • " : "Preferred inventory • ") + placements);
        } else {
            holder.placements.setVisibility(View.GONE);
        }

        // Non-positive values fall back to step 1 of 7. Step 0 with total 0 displays STEP 1 / 7,
        // while step 3 with total 0 displays STEP 3 / 7.
        int step = item.progressStep > 0 ? item.progressStep : 1;
        int total = item.progressTotal > 0 ? item.progressTotal : 7;
        holder.progress.setText(String.format(Locale.US, "STEP %d / %d", step, total));

        // A positive deal amount is preferred over the quote total. The summary block appears only
        // when the chosen amount is positive, and its prefix reads DEAL or ESTIMATE to match.
        Double commercialAmount = item.dealAmount != null && item.dealAmount > 0 ? item.dealAmount : item.quoteTotal;
        if (commercialAmount != null && commercialAmount > 0) {
            holder.commercialWrap.setVisibility(View.VISIBLE);
            // Currency is checked in the order deal currency, then quote currency, then BDT.
            String currency = !empty(item.dealCurrency) ? item.dealCurrency.toUpperCase(Locale.US) : (!empty(item.quoteCurrency) ? item.quoteCurrency.toUpperCase(Locale.US) : "BDT");
            String duration = item.campaignDurationDays > 0 ? item.campaignDurationDays + " DAYS" : "DURATION PENDING";
            String payment = empty(item.paymentMethodTitle) ? "PAYMENT METHOD PENDING" : item.paymentMethodTitle;
            String format = empty(item.adFormat) ? "SPONSOR AD" : item.adFormat.replace('_', ' ').toUpperCase(Locale.US);
            String commercialPrefix = item.dealAmount != null && item.dealAmount > 0 ? "DEAL" : "ESTIMATE";
            // Locale.US keeps the number format fixed, so 12500.5 prints as 12,500.50. A typical
            // line is ESTIMATE • BDT 12,500.50 • 30 DAYS • SPONSOR AD • PAYMENT METHOD PENDING.
            holder.commercial.setText(String.format(Locale.US, "%s • %s %,.2f • %s • %s • %s", commercialPrefix, currency, commercialAmount, duration, format, payment));
            // Email state appears only with the commercial block: null means pending, 1 means
            // sent, and any other value means failed.
            if (item.lastEmailSuccess == null) {
                holder.email.setText("EMAIL PENDING");
                holder.email.setTextColor(Color.parseColor("#FFD16C"));
            } else if (item.lastEmailSuccess == 1) {
                holder.email.setText("EMAIL SENT");
                holder.email.setTextColor(Color.parseColor("#65E7AF"));
            } else {
                holder.email.setText("EMAIL FAILED");
                holder.email.setTextColor(Color.parseColor("#FF7FA7"));
            }
        } else {
            holder.commercialWrap.setVisibility(View.GONE);
        }

        if (!empty(item.adminNote)) {
            holder.note.setVisibility(View.VISIBLE);
            // Trimmed so leading or trailing whitespace in the note does not appear after the
            // prefix.
            holder.note.setText("Admin note • " + item.adminNote.trim());
        } else {
            holder.note.setVisibility(View.GONE);
        }

        // Tone matching is exact and case-sensitive. pending, publish_pending and any unknown
        // status share the default tone.
        String status = item.status == null ? "" : item.status;
        int tone;
        if ("published".equals(status)) tone = Color.parseColor("#BDA7FF");
        else if ("paid".equals(status)) tone = Color.parseColor("#65E7AF");
        else if ("verified".equals(status) || "deal_review".equals(status)) tone = Color.parseColor("#6DE7F7");
        else if ("rejected".equals(status)) tone = Color.parseColor("#FF7FA7");
        else tone = Color.parseColor("#FFD16C");
        holder.status.setTextColor(tone);
        holder.progress.setTextColor(tone);

        // Captures this bind's item, so a recycled row always opens the application it currently
        // shows.
        holder.itemView.setOnClickListener(v -> listener.onOpen(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        TextView requestId;
        TextView brand;
        TextView product;
        TextView status;
        TextView stage;
        TextView placements;
        TextView progress;
        TextView note;
        View commercialWrap;
        TextView commercial;
        TextView email;

        Holder(@NonNull View v) {
            super(v);
            requestId = v.findViewById(R.id.sponsor_request_id);
            brand = v.findViewById(R.id.sponsor_request_brand);
            product = v.findViewById(R.id.sponsor_request_product);
            status = v.findViewById(R.id.sponsor_request_status);
            stage = v.findViewById(R.id.sponsor_request_stage);
            placements = v.findViewById(R.id.sponsor_request_placements);
            progress = v.findViewById(R.id.sponsor_request_progress);
            note = v.findViewById(R.id.sponsor_request_note);
            commercialWrap = v.findViewById(R.id.sponsor_request_commercial_wrap);
            commercial = v.findViewById(R.id.sponsor_request_commercial);
            email = v.findViewById(R.id.sponsor_request_email);
        }
    }

    /**
     * Whitespace-only strings count as empty, so a label made of spaces also triggers the
     * fallbacks.
     */
    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String safeUpper(String value) {
        return empty(value) ? "PENDING" : value.replace('_', ' ').toUpperCase(Locale.US);
    }

    private static String fallbackStage(String status) {
        // A switch on a null String throws NullPointerException, so null is handled first, with
        // the same text as pending.
        if (status == null) return "Submitted • Policy review";
        switch (status) {
            case "pending":
                return "Submitted • Policy review";
            case "verified":
                return "Business verified • Commercial review";
            case "deal_review":
                return "Commercial workflow in progress";
            case "paid":
                return "Payment confirmed • Preparing campaign";
            case "published":
                return "Sponsor published • Campaign live";
            case "rejected":
                return "Review complete • Not approved";
            case "publish_pending":
                return "Publication pending • email delivery required";
            default:
                return "Application status updated";
        }
    }
}
