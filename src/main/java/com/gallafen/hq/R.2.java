package com.gallafen.hq;

public final class R {

    public static final class string {
        public static int settings15_policy_subtitle = 2131953690;
        public static int settings15_policy_title = 2131953691;
        public static int settings15_privacy_options_subtitle = 2131953692;
        public static int settings15_privacy_options_title = 2131953693;
        public static int settings15_privacy_policy = 2131953694;
        public static int settings15_privacy_policy_sub = 2131953695;
        public static int settings15_rate_subtitle = 2131953696;
        public static int settings15_rate_title = 2131953697;
        public static int settings15_reward_policy = 2131953698;
        public static int settings15_reward_policy_sub = 2131953699;
        public static int settings15_section_help = 2131953700;
        public static int settings15_section_preferences = 2131953701;
        public static int settings15_section_privacy = 2131953702;
        public static int settings15_section_session = 2131953703;
        public static int settings15_sign_out = 2131953704;
        public static int settings15_stay = 2131953705;
        public static int settings15_subtitle = 2131953706;
        public static int settings15_terms = 2131953707;
        public static int settings15_terms_sub = 2131953708;
        public static int settings15_theme_subtitle = 2131953709;
        public static int settings15_title = 2131953710;
        public static int settings15_virtual_policy = 2131953711;
        public static int settings15_virtual_policy_sub = 2131953712;
        public static int settings_support_center = 2131953713;
        public static int settings_support_center_subtitle = 2131953714;
        public static int sign_in = 2131953717;
        public static int sign_up = 2131953718;
        public static int signup = 2131953719;
        public static int signup_now = 2131953720;
        public static int skip = 2131953721;
        public static int smart_activity_chest = 2131953722;
        public static int smart_activity_chest_desc = 2131953723;
        public static int smart_available_now = 2131953724;
        public static int smart_gallafen_arena = 2131953725;
        public static int smart_gallafen_arena_desc = 2131953726;
        public static int smart_coming_next = 2131953727;
        public static int smart_coming_soon = 2131953728;
        public static int smart_coming_soon_toast = 2131953729;
        public static int smart_earn_subtitle = 2131953730;
        public static int smart_earn_title = 2131953731;
        public static int smart_explore_title = 2131953732;
        public static int smart_leaderboard = 2131953733;
        public static int smart_leaderboard_desc = 2131953734;
        public static int smart_nav_earn = 2131953735;
        public static int smart_nav_wallet = 2131953736;
        public static int smart_offerwalls = 2131953737;
        public static int smart_offerwalls_desc = 2131953738;
        public static int smart_promo_code = 2131953739;
        public static int smart_promo_code_desc = 2131953740;
        public static int smart_reels_library = 2131953741;
        public static int smart_reels_library_desc = 2131953742;
        public static int smart_referral = 2131953743;
        public static int smart_referral_desc = 2131953744;
        public static int smart_sponsor_missions = 2131953745;
        public static int smart_sponsor_missions_desc = 2131953746;
        public static int smart_treasure_hunt = 2131953747;
        public static int smart_treasure_hunt_desc = 2131953748;
        public static int smart_video_library = 2131953749;
        public static int smart_video_library_desc = 2131953750;
        public static int smart_website_missions = 2131953751;
        public static int smart_website_missions_desc = 2131953752;
        public static int special_for_you = 2131953753;
        public static int spin_ui_ad_still_available = 2131953754;
        public static int spin_ui_ad_unavailable = 2131953755;
        public static int spin_ui_base_plus_level = 2131953756;
        public static int spin_ui_bonus_action_ad = 2131953757;
        public static int spin_ui_bonus_action_off = 2131953758;
        public static int spin_ui_bonus_ad_default = 2131953759;
        public static int spin_ui_bonus_added = 2131953760;
        public static int spin_ui_bonus_claimed = 2131953761;
        public static int spin_ui_brand = 2131953762;
        public static int spin_ui_buddy_description = 2131953763;
        public static int spin_ui_buddy_title = 2131953764;
        public static int spin_ui_button_spin = 2131953765;
        public static int spin_ui_choice_unavailable = 2131953766;
        public static int spin_ui_claim = 2131953767;
        public static int spin_ui_claim_button_reward = 2131953768;
        public static int spin_ui_claim_done = 2131953769;
        public static int spin_ui_claim_error = 2131953770;
        public static int spin_ui_coin_amount = 2131953771;
        public static int spin_ui_config_error = 2131953772;
        public static int spin_ui_count = 2131953773;
        public static int spin_ui_countdown = 2131953774;
        public static int spin_ui_crediting = 2131953775;
        public static int spin_ui_finish_reward = 2131953776;
        public static int spin_ui_level_boost = 2131953777;
        public static int spin_ui_load_error = 2131953778;
        public static int spin_ui_locked_wait = 2131953779;
        public static int spin_ui_locking = 2131953780;
        public static int spin_ui_network_error = 2131953781;
        public static int spin_ui_next_cooldown = 2131953782;
        public static int spin_ui_next_spin = 2131953783;
        public static int spin_ui_no_coin_credit = 2131953784;
        public static int spin_ui_prepare_bonus = 2131953785;
        public static int spin_ui_prepare_retry = 2131953786;
        public static int spin_ui_result_choices = 2131953787;
        public static int spin_ui_result_preview = 2131953788;
        public static int spin_ui_retry_action_ad = 2131953789;
        public static int spin_ui_retry_action_off = 2131953790;
        public static int spin_ui_retry_preview = 2131953791;
        public static int spin_ui_retry_status = 2131953792;
        public static int spin_ui_reward_preview = 2131953793;
        public static int spin_ui_skip = 2131953794;
        public static int spin_ui_skip_error = 2131953795;
        public static int spin_ui_skipped = 2131953796;
        public static int spin_ui_skipping = 2131953797;
        public static int spin_ui_spinning = 2131953798;
        public static int spin_ui_spins_today = 2131953799;
        public static int spin_ui_start_error = 2131953800;
        public static int spin_ui_status_preparing = 2131953801;
        public static int spin_ui_status_ready = 2131953802;
        public static int spin_ui_title = 2131953803;
        public static int spin_ui_verify_error = 2131953804;
        public static int spin_ui_wait_action = 2131953805;
        public static int spin_ui_wheel_loading = 2131953806;
        public static int splash_bismillah = 2131953807;
        public static int splash_brand = 2131953808;
        public static int splash_brand_ar = 2131953809;
        public static int splash_brand_bn = 2131953810;
        public static int splash_brand_hi = 2131953811;
        public static int splash_brand_id = 2131953812;
        public static int splash_brand_pt = 2131953813;
        public static int splash_brand_ur = 2131953814;
        public static int splash_language_ar = 2131953815;
        public static int splash_language_bn = 2131953816;
        public static int splash_language_en = 2131953817;
        public static int splash_language_hi = 2131953818;
        public static int splash_language_id = 2131953819;
        public static int splash_language_pt = 2131953820;
        public static int splash_language_signature = 2131953821;
        public static int splash_language_ur = 2131953822;
        public static int splash_preparing = 2131953823;
        public static int splash_quran_meaning = 2131953824;
        public static int splash_quran_reference = 2131953825;
        public static int splash_quran_verse = 2131953826;
        public static int splash_slogan = 2131953827;
        public static int splash_slogan_ar = 2131953828;
        public static int splash_slogan_bn = 2131953829;
        public static int splash_slogan_en = 2131953830;
        public static int splash_slogan_hi = 2131953831;
        public static int splash_slogan_id = 2131953832;
        public static int splash_slogan_pt = 2131953833;
        public static int splash_slogan_ur = 2131953834;
        public static int sponsor_application_title = 2131953835;
        public static int sponsor_apply_declaration = 2131953836;
        public static int sponsor_apply_intro = 2131953837;
        public static int sponsor_apply_title = 2131953838;
        public static int sponsor_hub_apply = 2131953839;
        public static int sponsor_hub_apply_desc = 2131953840;
        public static int sponsor_hub_empty = 2131953841;
        public static int sponsor_hub_hero_desc = 2131953842;
        public static int sponsor_hub_hero_title = 2131953843;
        public static int sponsor_hub_kicker = 2131953844;
        public static int sponsor_hub_policy = 2131953845;
        public static int sponsor_hub_title = 2131953846;
        public static int sponsor_policy_subtitle = 2131953847;
        public static int sponsor_policy_title = 2131953848;
        public static int sponsor_showcase_subtitle = 2131953849;
        public static int sponsor_showcase_title = 2131953850;
        public static int sports_arena_cache_note = 2131953851;
        public static int sports_arena_disabled = 2131953852;
        public static int sports_arena_free_api_ready = 2131953853;
        public static int sports_arena_hero_desc = 2131953854;
        public static int sports_arena_hero_title = 2131953855;
        public static int sports_arena_live_scores = 2131953856;
        public static int sports_arena_loading = 2131953857;
        public static int sports_arena_network_error = 2131953858;
        public static int sports_arena_no_matches = 2131953859;
        public static int sports_arena_server_unavailable = 2131953860;
        public static int sports_arena_sources = 2131953861;
        public static int sports_arena_subtitle = 2131953862;
        public static int sports_arena_title = 2131953863;
        public static int sports_filter_all = 2131953864;
        public static int sports_filter_cricket = 2131953865;
        public static int sports_filter_football = 2131953866;
        public static int sports_live_now = 2131953867;
        public static int sports_recent_results = 2131953868;
        public static int sports_upcoming = 2131953869;
        public static int start_now = 2131953870;
        public static int status = 2131953871;
        public static int step_1_invite_amp_signup = 2131953873;
        public static int step_1_msg = 2131953874;
        public static int step_2_msg_ref_mode_0 = 2131953875;
        public static int step_2_msg_ref_mode_1 = 2131953876;
        public static int step_2_ref_mode_0 = 2131953877;
        public static int step_2_ref_mode_1 = 2131953878;
        public static int step_3_msg_ref_mode_1 = 2131953879;
        public static int step_3_ref_mode_1 = 2131953880;
        public static int storage_permission_needed = 2131953881;
        public static int streaks = 2131953882;
        public static int subject = 2131953883;
        public static int submit = 2131953884;
        public static int submit_date = 2131953885;
        public static int submit_proof = 2131953886;
        public static int submit_update = 2131953887;
        public static int submitted = 2131953888;
        public static int success = 2131953889;
        public static int support = 2131953890;
        public static int support_all_platform_videos = 2131953891;
        public static int support_all_platform_web = 2131953892;
        public static int support_msg = 2131953893;
        public static int support_query = 2131953894;
        public static int support_subject = 2131953895;
        public static int support_subtitle = 2131953896;
        public static int support_title = 2131953897;
        public static int tap_to_copy = 2131953898;
        public static int target_country_hint = 2131953899;
        public static int task_hot_offer = 2131953900;
        public static int task_limit_completed_msg = 2131953901;
        public static int task_limit_title = 2131953902;
        public static int task_math_quiz = 2131953903;
        public static int task_policy = 2131953904;
        public static int task_promo_code = 2131953905;
        public static int task_read_article = 2131953906;
        public static int task_scratch = 2131953907;
        public static int task_spin_wheel = 2131953908;
        public static int task_watch_reels = 2131953909;
        public static int task_watch_video = 2131953910;
        public static int tasks = 2131953911;
        public static int term_privacy = 2131953912;
        public static int terms_of_use = 2131953913;
        public static int thumbnail_url = 2131953914;
        public static int ticket_id = 2131953915;
        public static int tier = 2131953916;
        public static int to_complete_challenge = 2131953917;
        public static int to_redeem_reward = 2131953918;
        public static int today_missions = 2131953919;
        public static int today_s_views = 2131953920;
        public static int top_picks = 2131953921;
        public static int total = 2131953922;
        public static int total_0_00 = 2131953923;
        public static int total_balance = 2131953924;
        public static int total_views = 2131953925;
        public static int total_views_cost = 2131953926;
        public static int total_watchtime = 2131953927;
        public static int transaction_id = 2131953928;
        public static int try_again = 2131953929;
        public static int unlock_at = 2131953930;
        public static int unlock_next_tier = 2131953931;
        public static int unlocked_redeem_available = 2131953932;
        public static int update = 2131953933;
        public static int update_ad = 2131953934;
        public static int update_profile = 2131953935;
        public static int update_yt_video_ad = 2131953936;
        public static int updating = 2131953937;
        public static int upgrade = 2131953938;
        public static int upgrade_and_unlock_extra_task_amp_benefits = 2131953939;
        public static int upgrade_now = 2131953940;
        public static int upload_payment_proof = 2131953941;
        public static int upload_screenshot = 2131953942;
        public static int upload_thumbnail = 2131953943;
        public static int valid = 2131953944;
        public static int valid_until = 2131953945;
        public static int verify = 2131953946;
        public static int verifying = 2131953947;
        public static int video_file_large = 2131953948;
        public static int video_long_message = 2131953949;
        public static int video_min_duration = 2131953950;
        public static int video_orientation_error = 2131953951;
        public static int video_promotion = 2131953952;
        public static int video_proof_required = 2131953953;
        public static int video_verify_msg = 2131953954;
        public static int videos = 2131953955;
        public static int view_all = 2131953956;
        public static int view_all_your_claimed_gift_cards = 2131953957;
        public static int view_error_message = 2131953958;
        public static int view_history = 2131953959;
        public static int view_need = 2131953960;
        public static int view_price = 2131953961;
        public static int view_prize_pool = 2131953962;
        public static int view_progress_offer = 2131953963;
        public static int view_report = 2131953964;
        public static int views_by_country = 2131953965;
        public static int virtual_currency_policy = 2131953966;
        public static int visit_earn = 2131953967;
        public static int wallet_history = 2131953968;
        public static int warning = 2131953969;
        public static int watch_a_short_video_ad = 2131953970;
        public static int watch_ad = 2131953971;
        public static int watch_ad_earn_coins = 2131953972;
        public static int watch_ad_to_claim_bonus = 2131953973;
        public static int watch_ad_to_unlock = 2131953974;
        public static int watch_time_per_view = 2131953975;
        public static int watch_training_video = 2131953976;
        public static int watch_video_bonus_to_wallet = 2131953977;
        public static int web_ad_hint = 2131953979;
        public static int web_time_per_view = 2131953980;
        public static int website = 2131953981;
        public static int website_link = 2131953982;
        public static int website_promotion = 2131953983;
        public static int website_title = 2131953984;
        public static int welcome = 2131953985;
        public static int welcome_back = 2131953986;
        public static int welcome_back_msg = 2131953987;
        public static int well_done = 2131953988;
        public static int withdrawal_history = 2131953989;
        public static int withdrawal_invoice_failed = 2131953990;
        public static int withdrawal_invoice_sent = 2131953991;
        public static int withdrawal_no_found = 2131953992;
        public static int withdrawal_no_found_msg = 2131953993;
        public static int withdrawal_resend_invoice = 2131953994;
        public static int yes = 2131953995;
        public static int yesterday_s_views = 2131953996;
        public static int you_are_on_first_page = 2131953997;
        public static int you_are_on_last_page = 2131953998;
        public static int you_have_received = 2131953999;
        public static int you_need_more = 2131954000;
        public static int your_country_targets = 2131954001;
        public static int your_message = 2131954002;
        public static int your_reward = 2131954003;
        public static int youtube_videourl = 2131954004;
        public static int yt_ad_title = 2131954005;
        public static int yt_video_url = 2131954006;
        public static int yt_watchtime_note = 2131954007;

        private string() {}
    }

    public static final class style {
        private style() {}

        public static int GallafenComingSoonBadge = 2132017163;
        public static int GallafenComingSoonCard = 2132017164;
        public static int GallafenComingSoonDescription = 2132017165;
        public static int GallafenComingSoonRow = 2132017166;
        public static int GallafenComingSoonTitle = 2132017167;
        public static int GallafenRewardArrow = 2132017168;
        public static int GallafenRewardCard = 2132017169;
        public static int GallafenRewardDesc = 2132017170;
        public static int GallafenRewardIcon = 2132017171;
        public static int GallafenRewardRow = 2132017172;
        public static int GallafenRewardTextBlock = 2132017173;
        public static int GallafenRewardTitle = 2132017174;
        public static int GallafenSignupCountryDialog = 2132017175;
        public static int Base_Theme_RewardPoint = 2132017285;
        public static int BottomNavigationViewTextStyle = 2132017461;
        public static int BottomSheetDialog = 2132017462;
        public static int ChatAvaPrompt = 2132017466;
        public static int ChipTabLayout = 2132017467;
        public static int Custom_Indicator = 2132017468;
        public static int Dialoganimation = 2132017470;
        public static int FullScreenDialogStyle = 2132017503;
        public static int FullScreenDialogTheme = 2132017504;
        public static int GeneratorHubStat = 2132017505;
        public static int GeneratorHubStatLabel = 2132017506;
        public static int GeneratorHubStatValue = 2132017507;
        public static int GeneratorHubStatValueSmall = 2132017508;
        public static int MyDialog = 2132017530;
        public static int PubScaleStep = 2132017546;
        public static int ReferralJourneyIcon = 2132017547;
        public static int ReferralJourneyRow = 2132017548;
        public static int ReferralJourneyText = 2132017549;
        public static int RoundedLarge = 2132017550;
        public static int Theme_RewardPoint = 2132017864;
        public static int Theme_RewardPoint_Splash = 2132017865;
        public static int bottomSheetStyleWrapper = 2132018369;
        public static int commonBottomSheet = 2132018397;
    }

    public static final class styleable {
        private styleable() {}

        public static int FullscreenAttrs_fullscreenBackgroundColor;
        public static int FullscreenAttrs_fullscreenTextColor = 1;
        public static int PageIndicatorView_piv_animationDuration;
        public static int PageIndicatorView_piv_animationType = 1;
        public static int PageIndicatorView_piv_autoVisibility = 2;
        public static int PageIndicatorView_piv_count = 3;
        public static int PageIndicatorView_piv_dynamicCount = 4;
        public static int PageIndicatorView_piv_interactiveAnimation = 5;
        public static int PageIndicatorView_piv_orientation = 6;
        public static int PageIndicatorView_piv_padding = 7;
        public static int PageIndicatorView_piv_radius = 8;
        public static int PageIndicatorView_piv_rtl_mode = 9;
        public static int PageIndicatorView_piv_scaleFactor = 10;
        public static int PageIndicatorView_piv_select = 11;
        public static int PageIndicatorView_piv_selectedColor = 12;
        public static int PageIndicatorView_piv_strokeWidth = 13;
        public static int PageIndicatorView_piv_unselectedColor = 14;
        public static int PageIndicatorView_piv_viewPager = 15;
        public static int ScratchCard_scratchDrawable;
        public static int ScratchCard_scratchWidth = 1;

        public static int[] PageIndicatorView = {
            2130969595,
            2130969596,
            2130969597,
            2130969598,
            2130969599,
            2130969600,
            2130969601,
            2130969602,
            2130969603,
            2130969604,
            2130969605,
            2130969606,
            2130969607,
            2130969608,
            2130969609,
            2130969610
        };

        public static int[] SliderView = {
            2130969792,
            2130969793,
            2130969794,
            2130969795,
            2130969796,
            2130969797,
            2130969798,
            2130969799,
            2130969800,
            2130969801,
            2130969802,
            2130969803,
            2130969804,
            2130969805,
            2130969806,
            2130969807,
            2130969808,
            2130969809,
            2130969810
        };

        public static int[] FullscreenAttrs = {
            2130969149,
            2130969150
        };

        public static int[] ScratchCard = {
            2130969675,
            2130969676
        };

        public static int SliderView_sliderAnimationDuration;
        public static int SliderView_sliderAutoCycleDirection = 1;
        public static int SliderView_sliderAutoCycleEnabled = 2;
        public static int SliderView_sliderIndicatorAnimationDuration = 3;
        public static int SliderView_sliderIndicatorEnabled = 4;
        public static int SliderView_sliderIndicatorGravity = 5;
        public static int SliderView_sliderIndicatorMargin = 6;
        public static int SliderView_sliderIndicatorMarginBottom = 7;
        public static int SliderView_sliderIndicatorMarginLeft = 8;
        public static int SliderView_sliderIndicatorMarginRight = 9;
        public static int SliderView_sliderIndicatorMarginTop = 10;
        public static int SliderView_sliderIndicatorOrientation = 11;
        public static int SliderView_sliderIndicatorPadding = 12;
        public static int SliderView_sliderIndicatorRadius = 13;
        public static int SliderView_sliderIndicatorRtlMode = 14;
        public static int SliderView_sliderIndicatorSelectedColor = 15;
        public static int SliderView_sliderIndicatorUnselectedColor = 16;
        public static int SliderView_sliderScrollTimeInSec = 17;
        public static int SliderView_sliderStartAutoCycle = 18;
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int locales_config = 2132148227;
        public static int network_security_config = 2132148228;

        private xml() {}
    }
}
