/*
 * Feeds sponsor campaigns to an image slider, one slide per campaign. submit replaces the
 * adapter's list and signals a refresh. getItem wraps any position onto that list, including
 * positions past the end or negative, and onBindViewHolder uses it to fill each slide. Text fields
 * fall back first to a slider-specific value, then to the general campaign text, then to a fixed
 * string, and blank strings count as missing.
 */
package com.gallafen.hq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gallafen.hq.R;
import com.gallafen.hq.model.SponsorHubResponse;
import com.gallafen.hq.util.imageslider.SliderViewAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SponsorHomeSliderAdapter extends SliderViewAdapter<SponsorHomeSliderAdapter.Holder> {

    public interface Listener {
        void onOpen(SponsorHubResponse.SponsorCampaign campaign);
    }

    private final Listener listener;
    private final List<SponsorHubResponse.SponsorCampaign> items = new ArrayList<>();

    public SponsorHomeSliderAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Clears before adding, so a null argument empties the slider instead of keeping the old
     * campaigns.
     */
    public void submit(List<SponsorHubResponse.SponsorCampaign> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Wraps the position into range with a modulo and returns null only for an empty list. With 3
     * items, position 7 gives 7 % 3 = 1, and position -1 gives -1 % 3 = -1, which is corrected to
     * -1 + 3 = 2.
     */
    public SponsorHubResponse.SponsorCampaign getItem(int position) {
        if (items.isEmpty()) return null;
        int safe = position % items.size();
        // Java's % keeps the sign of the dividend, so negative positions need this correction.
        if (safe < 0) safe += items.size();
        return items.get(safe);
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sponsor_home_slider, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        // A null item means the list is empty, so the slide is left unbound.
        SponsorHubResponse.SponsorCampaign item = getItem(position);
        if (item == null) return;
        // Uppercasing with Locale.US keeps the result independent of device locale rules such as
        // Turkish dotted and dotless i.
        h.brand.setText(empty(item.brandName) ? "EXAMPLEAPP SPONSOR" : item.brandName.toUpperCase(Locale.US));
        // Falls back to the campaign title and uses "Sponsor Spotlight" only if that is also
        // blank. nonEmpty trims its result, but a non-blank sliderHeadline is shown untrimmed.
        h.headline.setText(empty(item.sliderHeadline) ? nonEmpty(item.title, "Sponsor Spotlight") : item.sliderHeadline);
        h.subtitle.setText(empty(item.sliderSubtitle) ? nonEmpty(item.tagline, "Verified paid placement") : item.sliderSubtitle);
        h.badge.setText(item.featured ? "FEATURED • SPONSORED" : "SPONSORED");
        h.cta.setText(nonEmpty(item.ctaLabel, "View sponsor"));
        if (item.daysRemaining != null) {
            h.days.setVisibility(View.VISIBLE);
            // Null hides the line and zero or less reads "ENDS TODAY". Otherwise the count is
            // shown, formatted with Locale.US so the digits stay ASCII.
            h.days.setText(item.daysRemaining <= 0 ? "ENDS TODAY" : String.format(Locale.US, "%d DAYS LEFT", item.daysRemaining));
        } else h.days.setVisibility(View.GONE);
        // centerCrop fills the image view; the placeholder appears while loading, and there is no
        // separate error image.
        Glide.with(h.itemView.getContext()).load(item.sliderImageUrl).placeholder(R.drawable.placeholder).centerCrop().into(h.image);
        // The listener is null-checked, so a slider built without one ignores taps.
        h.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onOpen(item);
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    static class Holder extends SliderViewAdapter.ViewHolder {
        final ImageView image;
        final TextView badge, brand, headline, subtitle, days, cta;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sponsor_slider_image);
            badge = itemView.findViewById(R.id.sponsor_slider_badge);
            brand = itemView.findViewById(R.id.sponsor_slider_brand);
            headline = itemView.findViewById(R.id.sponsor_slider_headline);
            subtitle = itemView.findViewById(R.id.sponsor_slider_subtitle);
            days = itemView.findViewById(R.id.sponsor_slider_days);
            cta = itemView.findViewById(R.id.sponsor_slider_cta);
        }
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    /**
     * Returns the trimmed value, or the fallback when the value is blank.
     */
    private static String nonEmpty(String v, String fallback) {
        return empty(v) ? fallback : v.trim();
    }
}
