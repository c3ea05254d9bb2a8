/*
 * Holds shared URL strings: relative endpoint paths under "api/" for Retrofit annotations, and
 * absolute upload folders built from the runtime base URL. Interface fields are implicitly public
 * static final, so every value is fixed once the interface is initialized and does not follow
 * later changes to RuntimeHolder.baseUrl. Paths with brace segments are templates that a Retrofit
 * method must fill through @Path parameters of the same names.
 */
package com.gallafen.hq.services;

import com.techappinnovation.lib.RuntimeHolder;

public interface Webapi {
    /**
     * Read from RuntimeHolder when this interface is first initialized. The upload folders below
     * are concatenated onto this value, so it needs a trailing slash to keep "uploads/" a separate
     * segment.
     */
    public final String BASE_URL = RuntimeHolder.baseUrl;

    /**
     * This prefix has no leading slash, so Retrofit resolves each endpoint relative to the base
     * URL's path rather than the host root.
     */
    public final String API = "api/";


    public final String home = API + "home";
    public final String home_data = API + "home_data";
    public final String ads = API + "ads";
    public final String ads_report = API + "ads_report";
    public final String offers = API+"offers";
    public final String offers_info = API+"offers_info/{id}/{t}/{status}";
    public final String mission = API+"mission";
    public final String submit_daily_offer = API+"submit_daily_offer";
    public final String offerwall = API+"offerwall";
    public final String videos_task = API+"videos_task";
    public final String games = API+"games";
    public final String notification = API+"notification";
    public final String api_offerwall = API+"api_offerwall";
    public final String get_spin = API+"get_spin";
    /**
     * The constant name differs from the path it holds, which resolves to "api/history".
     */
    public final String get_history = API+"history";
    /**
     * getMyAds and my_ads hold the same path, as do Uploads and IMAGES below, so either name
     * reaches the same endpoint or folder.
     */
    public final String getMyAds = API+"my_ads";
    public final String my_ads = API+"my_ads";
    public final String web_task = API+"web_task";
    public final String get_redeem_data = API+"redeem_data";
    public final String get_redeem_cat = API+"redeem_cat";
    public final String referral_history = API+"referral_history";
    public final String daily_offer_task = API+"daily_offer_task";
    public final String daily_offer_task_log = API+"daily_offer_task_log";
    public final String insta_reel_task = API+"insta_reel_task";
    public final String refer_contest = API+"refer_contest";
    public final String refer_leaderboard = API+"leaderboard/refer";
    public final String leaderboard_active = API+"leaderboards/active";
    public final String leaderboard = API+"leaderboard/{id}";
    public final String leaderboard_prize_preview = API+"leaderboard/prize-preview/{id}";
    public final String engagement_airdrop_status = API+"engagement-airdrop/status";
    public final String engagement_airdrop_history = API+"engagement-airdrop/history";
    public final String engagement_airdrop_heartbeat = API+"engagement-airdrop/heartbeat";
    public final String engagement_airdrop_details = API+"engagement-airdrop/{id}";
    public final String engagement_airdrop_claim = API+"engagement-airdrop/{id}/claim";
    public final String page = API+"page/{slug}";
    public final String update_profile = API+"update_profile";
    public final String daily_check_in = API+"daily_check_in";
    public final String daily_check_in_status = API+"daily_check_in/status";
    public final String account_activity_history = API+"account/activity-history";
    /**
     * Both the task type and the user id travel in the path here rather than as query or form
     * fields.
     */
    public final String task_limit = API+"task_limit/{type}/{to}";
    public final String faq = API+"faq";
    public final String faq_category = API+"faq/categories";
    public final String faq_slug = API+"faq/{slug}";
    public final String activity_chest_status = API+"activity_chest/status";
    public final String activity_chest_heartbeat = API+"activity_chest/heartbeat";
    public final String activity_chest_claim = API+"activity_chest/claim";
    // Streak Leaderboard
    public final String streak_leaderboard = API+"leaderboard/streak";
    public final String account_delete = API+"account/delete";
    public final String global_msg = API+"global_msg";
    public final String global_msg_status = API+"global_msg_status";

    // Level progression
    public final String level_status = API+"level/status";
    public final String level_public_profile = API+"level/public-profile";
    public final String level_upgrade = API+"level/upgrade";

    // Withdrawal
    public final String withdrawal_options = API+"withdrawal/options";
    public final String withdrawal_quote = API+"withdrawal/quote";
    public final String withdrawal_verify = API+"withdrawal/verify";
    public final String withdrawal_request = API+"withdrawal/request";
    public final String withdrawal_history = API+"withdrawal/history";
    public final String withdrawal_detail = API+"withdrawal/history/{requestNo}";
    public final String withdrawal_cancel = API+"withdrawal/{requestNo}/cancel";
    public final String withdrawal_invoice_resend = API+"withdrawal/{requestNo}/invoice/resend";
    public final String available_countries = API+"promo/available-countries";

    /**
     * Absolute URLs built by plain string concatenation: with a base ending in "/", USER_IMAGES
     * becomes the base followed by "uploads/user/".
     */
    public final String Uploads = BASE_URL+"uploads/";
    public final String IMAGES = BASE_URL+"uploads/";
    public final String IMAGES_HOME = BASE_URL+"uploads/home/";
    public final String USER_IMAGES = BASE_URL+"uploads/user/";
}
