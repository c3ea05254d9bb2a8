/*
 * Shows sponsor campaigns in a RecyclerView, one card per campaign. Callers pass a whole new list
 * to submit, which replaces the adapter's own copy and redraws every row. onBindViewHolder fills
 * each card from that copy and substitutes fixed fallback text for missing fields. Taps on both
 * the card and its call-to-action button go to the single Listener given at construction.
 */
package com.gallafen.hq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.model.SponsorHubResponse;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SponsorCampaignAdapter extends RecyclerView.Adapter<SponsorCampaignAdapter.Holder> {

    /**
     * Receives the campaign whose card or call-to-action button was tapped.
     */
    public interface Listener {
        void onOpen(SponsorHubResponse.SponsorCampaign campaign);
    }

    private final Context context;
    private final Listener listener;
    /**
     * Adapter-owned copy of the campaigns; submit refills it, so later changes to the caller's
     * list don't reach the rows until submit is called again.
     */
    private final List<SponsorHubResponse.SponsorCampaign> items = new ArrayList<>();

    public SponsorCampaignAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clearing first means a null argument leaves an empty list rather than the old items;
     * notifyDataSetChanged is needed because no per-item diff is computed.
     */
    public void submit(List<SponsorHubResponse.SponsorCampaign> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sponsor_campaign, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        SponsorHubResponse.SponsorCampaign item = items.get(position);
        h.brand.setText(item.brandName == null ? "Verified sponsor" : item.brandName);
        h.title.setText(item.title == null ? "Sponsored campaign" : item.title);
        h.tagline.setText(item.tagline == null ? "Discover this verified sponsor" : item.tagline);
        h.badge.setText(item.featured ? "FEATURED • SPONSORED" : "SPONSORED");
        // Only the call-to-action label treats blank or whitespace-only text as missing; the other
        // fields fall back only on null.
        h.cta.setText(item.ctaLabel == null || item.ctaLabel.trim().isEmpty() ? "View sponsor" : item.ctaLabel);
        h.disclosure.setText(item.sponsorDisclosure == null ? "Paid placement • EXAMPLEAPP does not endorse purchases" : item.sponsorDisclosure);
        // A null daysRemaining hides the schedule line; zero or negative shows "ENDS TODAY", and
        // for example 3 shows "3 DAYS LEFT".
        if (item.daysRemaining != null) {
            h.schedule.setVisibility(View.VISIBLE);
            h.schedule.setText(item.daysRemaining <= 0 ? "ENDS TODAY" : item.daysRemaining + " DAYS LEFT");
        } else h.schedule.setVisibility(View.GONE);
        // Resetting the filter and alpha clears any styling a recycled holder may still carry from
        // another position.
        h.logo.clearColorFilter();
        h.logo.setAlpha(1f);
        // Glide shows ic_campaign both while the logo loads and when logoUrl fails to load.
        Glide.with(context).load(item.logoUrl).placeholder(R.drawable.ic_campaign).error(R.drawable.ic_campaign).into(h.logo);
        // Card and button both call back with the item captured at bind time.
        h.itemView.setOnClickListener(v -> listener.onOpen(item));
        h.cta.setOnClickListener(v -> listener.onOpen(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView brand, title, tagline, badge, disclosure, cta, schedule;

        Holder(@NonNull View v) {
            super(v);
            logo = v.findViewById(R.id.sponsor_logo);
            brand = v.findViewById(R.id.sponsor_brand);
            title = v.findViewById(R.id.sponsor_title);
            tagline = v.findViewById(R.id.sponsor_tagline);
            badge = v.findViewById(R.id.sponsor_badge);
            disclosure = v.findViewById(R.id.sponsor_disclosure);
            cta = v.findViewById(R.id.sponsor_cta);
            schedule = v.findViewById(R.id.sponsor_schedule);
        }
    }
}
