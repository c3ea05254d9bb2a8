/*
 * Fills a container view with a rotating sponsor card for a named placement, or runs a
 * caller-supplied fallback when no card can be shown. attachOrFallback checks its inputs and the
 * session token, then asks the sponsor hub asynchronously for the placement's campaigns. A usable,
 * non-empty list is handed to a RotationSession, which inflates one card, rebinds it to the
 * current campaign, and moves through the list every 6.5 seconds on a main-thread Handler. Each
 * render reports an impression. A tap either hands off to SponsorCustomAdManager for video or
 * interstitial formats, or shows a disclosure dialog before opening an https landing page.
 */
package com.gallafen.hq.ui.sponsor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallafen.hq.R;
import com.gallafen.hq.model.SponsorHubResponse;
import com.gallafen.hq.services.SponsorHubApi;
import com.bumptech.glide.Glide;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SponsorPlacementManager {
    /**
     * Delay between card rotations in milliseconds; it is only used when a placement returns more
     * than one campaign.
     */
    private static final long ROTATE_MS = 6500L;

    /**
     * Not instantiable; every entry point is static.
     */
    private SponsorPlacementManager() {}

    /**
     * Attaches with no fallback, so any failure leaves the container hidden.
     */
    public static void attach(
            Activity activity,
            ViewGroup container,
            String placement
    ) {
        attachOrFallback(activity, container, placement, null);
    }

    /**
     * Returns at once; the card appears later from the network callback. The fallback runs
     * directly for bad arguments. It runs through showFallback for a missing token, an
     * unsuccessful or empty response, or a network failure.
     */
    public static void attachOrFallback(
            Activity activity,
            ViewGroup container,
            String placement,
            Runnable fallback
    ) {
        // Bad arguments skip showFallback and only run the fallback, so the container's visibility
        // is left untouched.
        if (activity == null ||
                container == null ||
                empty(placement)) {

            if (fallback != null) {
                fallback.run();
            }

            return;
        }

        // Hidden while the request is pending, so old content or an empty slot does not show
        // during loading.
        container.setVisibility(View.GONE);

        String token = User.tok(activity);

        // Without a token no request is made, and showFallback decides whether the container stays
        // hidden.
        if (empty(token)) {
            showFallback(container, fallback);
            return;
        }

        SponsorHubApi api = Api.bridge().create(SponsorHubApi.class);

        api.placement(token, placement)
                .enqueue(new Callback<SponsorHubResponse>() {
                    @Override
                    public void onResponse(
                            Call<SponsorHubResponse> call,
                            Response<SponsorHubResponse> response
                    ) {
                        // The activity may have finished while the request was in flight; in that
                        // case neither the card nor the fallback is shown.
                        if (!alive(activity)) {
                            return;
                        }

                        SponsorHubResponse body = response.body();
                        List<SponsorHubResponse.SponsorCampaign> campaigns = body == null
                                ? null
                                : body.campaigns;

                        // A non-2xx status, a missing body, or a missing or empty campaign list
                        // all go to the fallback.
                        if (!response.isSuccessful() ||
                                campaigns == null ||
                                campaigns.isEmpty()) {

                            showFallback(container, fallback);
                            return;
                        }

                        // Null entries are dropped so RotationSession can index the list without
                        // null checks; a list holding only nulls counts as empty.
                        List<SponsorHubResponse.SponsorCampaign> safeCampaigns = new ArrayList<>();
                        for (SponsorHubResponse.SponsorCampaign item : campaigns) {
                            if (item != null) {
                                safeCampaigns.add(item);
                            }
                        }

                        if (safeCampaigns.isEmpty()) {
                            showFallback(container, fallback);
                            return;
                        }

                        // Clearing children makes render inflate a fresh card instead of reusing
                        // whatever view the container held before.
                        container.removeAllViews();
                        container.setVisibility(View.VISIBLE);

                        RotationSession session = new RotationSession(
                                activity,
                                container,
                                placement,
                                api,
                                token,
                                safeCampaigns
                        );

                        session.start();
                    }

                    @Override
                    public void onFailure(
                            Call<SponsorHubResponse> call,
                            Throwable t
                    ) {
                        if (alive(activity)) {
                            showFallback(container, fallback);
                        }
                    }
                });
    }

    /**
     * The container is made visible so the fallback can draw into it. With no fallback it is
     * hidden again, so the net result is GONE.
     */
    private static void showFallback(
            ViewGroup container,
            Runnable fallback
    ) {
        container.setVisibility(View.VISIBLE);

        if (fallback != null) {
            fallback.run();
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Holds what one attached placement needs to render, rotate and report. index is changed only
     * by next, which wraps it, so it stays within 0..size-1. The Handler posts to the main looper,
     * so rotation runs on the UI thread alongside the views it updates.
     */
    private static final class RotationSession {
        private final Activity activity;
        private final ViewGroup container;
        private final String placement;
        private final SponsorHubApi api;
        private final String token;
        private final List<SponsorHubResponse.SponsorCampaign> campaigns;
        private final Handler handler = new Handler(Looper.getMainLooper());

        private int index = 0;

        private RotationSession(
                Activity activity,
                ViewGroup container,
                String placement,
                SponsorHubApi api,
                String token,
                List<SponsorHubResponse.SponsorCampaign> campaigns
        ) {
            this.activity = activity;
            this.container = container;
            this.placement = placement;
            this.api = api;
            this.token = token;
            this.campaigns = campaigns;
        }

        /**
         * Shows the first campaign at once. The timer is armed only when there is another campaign
         * to rotate to, so a single campaign stays static and is counted once.
         */
        void start() {
            render();

            if (campaigns.size() > 1) {
                handler.postDelayed(this::next, ROTATE_MS);
            }
        }

        private void next() {
            // The loop ends by not rescheduling: once the activity is finishing or destroyed, or
            // the container is detached, no further tick is posted.
            if (!alive(activity) || !container.isAttachedToWindow()) {
                return;
            }

            // Wraps around; with 3 campaigns, index goes 0, 1, 2, 0 on successive ticks.
            index = (index + 1) % campaigns.size();

            render();

            handler.postDelayed(this::next, ROTATE_MS);
        }

        /**
         * Reuses the single child card when one exists and only rebinds its fields, so rotation
         * never adds views. Every call, including each rotation tick, sends an impression for the
         * campaign shown.
         */
        private void render() {
            if (!alive(activity)) {
                return;
            }

            SponsorHubResponse.SponsorCampaign campaign = campaigns.get(index);

            View card;
            if (container.getChildCount() == 0) {
                card = LayoutInflater.from(activity)
                        .inflate(
                                R.layout.view_sponsor_feature_placement,
                                container,
                                false
                        );
                container.addView(card);
            } else {
                card = container.getChildAt(0);
            }

            TextView badge = card.findViewById(R.id.sponsor_feature_badge);
            TextView surface = card.findViewById(R.id.sponsor_feature_surface);
            TextView brand = card.findViewById(R.id.sponsor_feature_brand);
            TextView title = card.findViewById(R.id.sponsor_feature_title);
            TextView cta = card.findViewById(R.id.sponsor_feature_cta);
            TextView disclosure = card.findViewById(R.id.sponsor_feature_disclosure);
            ImageView logo = card.findViewById(R.id.sponsor_feature_logo);
            ImageView image = card.findViewById(R.id.sponsor_feature_image);

            badge.setText(
                    campaign.featured
                            ? "FEATURED • SPONSORED"
                            : "SPONSORED"
            );
            // Unknown placement keys get a generic label. Upper-casing with a fixed locale keeps
            // the text independent of the device language.
            surface.setText(surfaceLabel(placement).toUpperCase(Locale.US));
            brand.setText(nonEmpty(campaign.brandName, "Verified sponsor"));
            // The title prefers sliderHeadline, then title, then tagline, and uses generic text
            // when all three are blank.
            title.setText(nonEmpty(
                    SponsorPlacementManager.firstNonEmpty(
                            campaign.sliderHeadline,
                            campaign.title,
                            campaign.tagline
                    ),
                    "Paid sponsor campaign"
            ));
            // Lower-cased with banner as the default, so "Rewarded_Video" still selects the video
            // branch. openSponsor repeats the same normalisation, so the label and the tap
            // behaviour agree.
            String featureAdFormat = nonEmpty(
                    campaign.adFormat,
                    "banner"
            ).toLowerCase(Locale.US);

            // Video and interstitial formats get fixed CTA text; other formats use the campaign's
            // own label, or "Explore" when it is blank.
            if ("rewarded_video".equals(featureAdFormat)) {
                cta.setText("Watch sponsor video");
            } else if ("interstitial".equals(featureAdFormat)) {
                cta.setText("View sponsored ad");
            } else {
                cta.setText(nonEmpty(campaign.ctaLabel, "Explore"));
            }
            disclosure.setText(
                    "rewarded_video".equals(featureAdFormat)
                            ? "Optional sponsored video • Utility Reward XP only • No extra redeemable Coin"
                            : "Paid placement • No Coin for viewing/clicking • KOVALIX does not endorse purchases"
            );

            Glide.with(activity)
                    .load(campaign.logoUrl)
                    .placeholder(R.drawable.ic_campaign)
                    .error(R.drawable.ic_campaign)
                    .into(logo);

            // Prefers creativeImageUrl over sliderImageUrl; firstNonEmpty returns an empty string
            // when both are blank.
            String heroImage = firstNonEmpty(
                    campaign.creativeImageUrl,
                    campaign.sliderImageUrl
            );

            boolean hasImage = !empty(heroImage);
            image.setVisibility(hasImage ? View.VISIBLE : View.GONE);

            // On the reused ImageView, clearing when there is no image cancels a load started for
            // an earlier campaign and removes its picture.
            if (hasImage) {
                Glide.with(activity)
                        .load(heroImage)
                        .placeholder(R.drawable.placeholder)
                        .centerCrop()
                        .into(image);
            } else {
                Glide.with(activity).clear(image);
            }

            // Listeners are replaced on every render, so a tap acts on the campaign currently
            // shown.
            View.OnClickListener open = view -> openSponsor(campaign);

            cta.setOnClickListener(open);
            card.setOnClickListener(open);

            trackImpression(campaign.id);
        }

        /**
         * Fire-and-forget: SilentCallback discards the result, so a failed report is neither
         * retried nor surfaced.
         */
        private void trackImpression(long campaignId) {
            api.trackImpression(token, campaignId, placement)
                    .enqueue(new SilentCallback());
        }

        /**
         * Video and interstitial formats record the click at once and hand display off. Link
         * formats record the click only after the user confirms the disclosure dialog.
         */
        private void openSponsor(SponsorHubResponse.SponsorCampaign campaign) {
            if (campaign == null) {
                return;
            }

            String adFormat = nonEmpty(
                    campaign.adFormat,
                    "banner"
            ).toLowerCase(Locale.US);

            if ("rewarded_video".equals(adFormat)) {
                api.trackClick(token, campaign.id, placement)
                        .enqueue(new SilentCallback());

                SponsorCustomAdManager.showRewardedVideo(activity, placement);
                return;
            }

            if ("interstitial".equals(adFormat)) {
                api.trackClick(token, campaign.id, placement)
                        .enqueue(new SilentCallback());

                SponsorCustomAdManager.showInterstitial(activity, placement);
                return;
            }

            // Only landing URLs with an https scheme, checked case-insensitively, are opened; a
            // blank URL or any other scheme only shows a toast.
            if (empty(campaign.landingUrl) ||
                    !campaign.landingUrl.toLowerCase(Locale.US).startsWith("https://")) {
                Toast.makeText(
                        activity,
                        "This sponsor destination is unavailable.",
                        Toast.LENGTH_SHORT
                ).show();

                return;
            }

            // Uses the campaign's own disclosure text when present, otherwise a generic
            // paid-placement notice.
            String disclosureText = nonEmpty(
                    campaign.sponsorDisclosure,
                    "This is a paid sponsor placement. KOVALIX does not endorse the sponsor, product, price or purchase. Visiting the sponsor does not award Coin."
            );

            new AlertDialog.Builder(activity)
                    .setTitle("Sponsored placement")
                    .setMessage(disclosureText)
                    .setNegativeButton("Cancel", null)
                    .setPositiveButton("Continue", (dialog, which) -> {
                        api.trackClick(token, campaign.id, placement)
                                .enqueue(new SilentCallback());

                        // startActivity throws when no app can handle the URL, and that is turned
                        // into a toast here.
                        try {
                            activity.startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(campaign.landingUrl)
                            ));
                        } catch (Exception e) {
                            Toast.makeText(
                                    activity,
                                    "Unable to open sponsor website.",
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    })
                    .show();
        }
    }

    /**
     * Ignores both outcomes; used for tracking calls whose results do not affect the UI.
     */
    private static final class SilentCallback implements Callback<DefResponse> {
        @Override
        public void onResponse(
                Call<DefResponse> call,
                Response<DefResponse> response
        ) {
        }

        @Override
        public void onFailure(Call<DefResponse> call, Throwable t) {
        }
    }

    /**
     * Guard run before UI work in async callbacks and rotation ticks.
     */
    private static boolean alive(Activity activity) {
        return activity != null &&
                !activity.isFinishing() &&
                !activity.isDestroyed();
    }

    /**
     * Whitespace-only strings count as empty.
     */
    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Returns the trimmed value, so "  Shop " becomes "Shop"; a null or blank value gives the
     * fallback.
     */
    private static String nonEmpty(String value, String fallback) {
        return empty(value) ? fallback : value.trim();
    }

    /**
     * Returns the first non-blank argument, trimmed, or an empty string when none qualify, never
     * null.
     */
    private static String firstNonEmpty(String... values) {
        if (values == null) {
            return "";
        }

        for (String value : values) {
            if (!empty(value)) {
                return value.trim();
            }
        }

        return "";
    }

    /**
     * Matching is exact and case-sensitive, so "Spin" gets the generic label.
     */
    private static String surfaceLabel(String placement) {
        if ("spin".equals(placement)) return "Spin Wheel sponsor";
        if ("scratch".equals(placement)) return "Scratch sponsor";
        if ("lotto".equals(placement)) return "Daily Lotto sponsor";
        if ("math_quiz".equals(placement)) return "Math Quiz sponsor";
        if ("visit_earn".equals(placement)) return "Visit & Earn sponsor";
        if ("watch_video".equals(placement)) return "Watch Video sponsor";
        if ("instagram_reels".equals(placement)) return "Reels sponsor";
        if ("games".equals(placement)) return "Games sponsor";
        if ("daily_offer".equals(placement)) return "Daily Offer sponsor";
        if ("promo_code".equals(placement)) return "Promo Code sponsor";
        if ("missions".equals(placement)) return "Missions sponsor";
        if ("reward_arena".equals(placement)) return "Reward Arena sponsor";
        return "Sponsored placement";
    }
}
