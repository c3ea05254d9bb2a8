/*
 * Sponsor dashboard reply: counts of applications, a single application, a list of applications
 * and the live campaigns. SponsorApplication follows one request from submission through stage,
 * creative, payment, campaign and renewal; SponsorCampaign holds what a running campaign shows,
 * including optional home-slider content. Lists start empty so an omitted key still gives a list.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SponsorHubResponse {
    public int status;
    public String message;
    @SerializedName("application_count")
    public int applicationCount;
    @SerializedName("active_application_count")
    public int activeApplicationCount;
    /**
     * Stays null when the reply has no single application; the applications list is filled
     * separately.
     */
    public SponsorApplication application;
    public List<SponsorCampaign> campaigns = new ArrayList<>();
    public List<SponsorApplication> applications = new ArrayList<>();

    /**
     * One sponsor request as it moves through review, payment, campaign and renewal; boxed fields
     * stay null until the server sends them.
     */
    public static class SponsorApplication {
        public long id;
        @SerializedName("brand_name")
        public String brandName;
        @SerializedName("product_name")
        public String productName;
        @SerializedName("ad_format")
        public String adFormat;
        @SerializedName("campaign_duration_days")
        public int campaignDurationDays;
        /**
         * Placements come as one string, not a list; splitting them is left to the caller.
         */
        @SerializedName("requested_placements")
        public String requestedPlacements;
        @SerializedName("approved_placements")
        public String approvedPlacements;
        public String status;
        @SerializedName("status_label")
        public String statusLabel;
        /**
         * A machine key beside a display label, as with status and statusLabel.
         */
        @SerializedName("stage_key")
        public String stageKey;
        @SerializedName("stage_label")
        public String stageLabel;
        /**
         * Step and total are sent as separate ints; a total of 0 means any ratio built from them
         * must guard against dividing by zero.
         */
        @SerializedName("progress_step")
        public int progressStep;
        @SerializedName("progress_total")
        public int progressTotal;
        @SerializedName("creative_status")
        public String creativeStatus;
        /**
         * Deal, quote and renewal amounts are boxed Doubles, each with its own currency string, so
         * a missing amount stays null rather than 0.0.
         */
        @SerializedName("deal_amount")
        public Double dealAmount;
        @SerializedName("deal_currency")
        public String dealCurrency;
        @SerializedName("payment_method_title")
        public String paymentMethodTitle;
        @SerializedName("payment_status")
        public String paymentStatus;
        @SerializedName("payment_instruction_status")
        public String paymentInstructionStatus;
        @SerializedName("quote_total")
        public Double quoteTotal;
        @SerializedName("quote_currency")
        public String quoteCurrency;
        /**
         * A weekly figure sent beside quoteTotal, not derived from it here.
         */
        @SerializedName("quote_weekly_total")
        public Double quoteWeeklyTotal;
        @SerializedName("invoice_due_date")
        public String invoiceDueDate;
        @SerializedName("payment_request_reference")
        public String paymentRequestReference;
        @SerializedName("last_email_event")
        public String lastEmailEvent;
        /**
         * Boxed so that no email event stays null rather than reading as a failure of 0.
         */
        @SerializedName("last_email_success")
        public Integer lastEmailSuccess;
        /**
         * The campaign and renewal ids are boxed Longs that stay null until one exists, while the
         * application id is a primitive long.
         */
        @SerializedName("campaign_id")
        public Long campaignId;
        @SerializedName("campaign_starts_at")
        public String campaignStartsAt;
        @SerializedName("campaign_ends_at")
        public String campaignEndsAt;
        @SerializedName("renewal_id")
        public Long renewalId;
        @SerializedName("renewal_days")
        public int renewalDays;
        @SerializedName("renewal_amount")
        public Double renewalAmount;
        @SerializedName("renewal_currency")
        public String renewalCurrency;
        @SerializedName("renewal_status")
        public String renewalStatus;
        /**
         * Permission flags the server decides; they read false when absent.
         */
        @SerializedName("can_renew")
        public boolean canRenew;
        @SerializedName("can_delete")
        public boolean canDelete;
        @SerializedName("admin_note")
        public String adminNote;
        @SerializedName("submitted_at")
        public String submittedAt;
    }

    /**
     * A running sponsor campaign with its creative links, display mode and dates.
     */
    public static class SponsorCampaign {
        public long id;
        @SerializedName("placement_key")
        public String placementKey;
        @SerializedName("ad_format")
        public String adFormat;
        public String title;
        public String description;
        @SerializedName("cta_label")
        public String ctaLabel;
        @SerializedName("landing_url")
        public String landingUrl;
        @SerializedName("logo_url")
        public String logoUrl;
        @SerializedName("creative_image_url")
        public String creativeImageUrl;
        @SerializedName("creative_video_url")
        public String creativeVideoUrl;
        /**
         * Paired with homeSliderEnabled; the slider headline, subtitle and image go with the home
         * slider.
         */
        @SerializedName("placement_mode")
        public String placementMode;
        @SerializedName("home_slider_enabled")
        public boolean homeSliderEnabled;
        public boolean featured;
        public String badge;
        @SerializedName("slider_headline")
        public String sliderHeadline;
        @SerializedName("slider_subtitle")
        public String sliderSubtitle;
        @SerializedName("slider_image_url")
        public String sliderImageUrl;
        @SerializedName("brand_name")
        public String brandName;
        public String tagline;
        @SerializedName("starts_at")
        public String startsAt;
        @SerializedName("ends_at")
        public String endsAt;
        /**
         * Boxed so an open-ended or unknown end stays null instead of 0.
         */
        @SerializedName("days_remaining")
        public Integer daysRemaining;
        @SerializedName("sponsor_disclosure")
        public String sponsorDisclosure;
    }
}
