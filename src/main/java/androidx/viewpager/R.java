package androidx.viewpager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130968627;
        public static int font = 2130969131;
        public static int fontProviderAuthority = 2130969133;
        public static int fontProviderCerts = 2130969134;
        public static int fontProviderFetchStrategy = 2130969136;
        public static int fontProviderFetchTimeout = 2130969137;
        public static int fontProviderPackage = 2130969138;
        public static int fontProviderQuery = 2130969139;
        public static int fontStyle = 2130969142;
        public static int fontVariationSettings = 2130969143;
        public static int fontWeight = 2130969144;
        public static int ttcIndex = 2130970057;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100625;
        public static int notification_icon_bg_color = 2131100629;
        public static int ripple_material_light = 2131100662;
        public static int secondary_text_default_material_light = 2131100679;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131166046;
        public static int compat_button_inset_vertical_material = 2131166047;
        public static int compat_button_padding_horizontal_material = 2131166048;
        public static int compat_button_padding_vertical_material = 2131166049;
        public static int compat_control_corner_material = 2131166050;
        public static int compat_notification_large_icon_max_height = 2131166051;
        public static int compat_notification_large_icon_max_width = 2131166052;
        public static int notification_action_icon_size = 2131166777;
        public static int notification_action_text_size = 2131166778;
        public static int notification_big_circle_margin = 2131166779;
        public static int notification_content_margin_start = 2131166780;
        public static int notification_large_icon_height = 2131166781;
        public static int notification_large_icon_width = 2131166782;
        public static int notification_main_column_padding_top = 2131166783;
        public static int notification_media_narrow_margin = 2131166784;
        public static int notification_right_icon_size = 2131166785;
        public static int notification_right_side_padding_top = 2131166786;
        public static int notification_small_icon_background_padding = 2131166787;
        public static int notification_small_icon_size_as_large = 2131166788;
        public static int notification_subtext_size = 2131166789;
        public static int notification_top_pad = 2131166790;
        public static int notification_top_pad_large_text = 2131166791;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131231734;
        public static int notification_bg = 2131231735;
        public static int notification_bg_low = 2131231736;
        public static int notification_bg_low_normal = 2131231737;
        public static int notification_bg_low_pressed = 2131231738;
        public static int notification_bg_normal = 2131231739;
        public static int notification_bg_normal_pressed = 2131231740;
        public static int notification_icon_background = 2131231741;
        public static int notification_template_icon_bg = 2131231743;
        public static int notification_template_icon_low_bg = 2131231744;
        public static int notification_tile_bg = 2131231745;
        public static int notify_panel_notification_icon_bg = 2131231746;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131361857;
        public static int action_divider = 2131361859;
        public static int action_image = 2131361860;
        public static int action_text = 2131361867;
        public static int actions = 2131361868;
        public static int async = 2131361982;
        public static int blocking = 2131362015;
        public static int chronometer = 2131362173;
        public static int forever = 2131362535;
        public static int icon = 2131362620;
        public static int icon_group = 2131362621;
        public static int info = 2131362666;
        public static int italic = 2131362679;
        public static int line1 = 2131362745;
        public static int line3 = 2131362746;
        public static int normal = 2131362959;
        public static int notification_background = 2131362965;
        public static int notification_main_column = 2131362966;
        public static int notification_main_column_container = 2131362967;
        public static int right_icon = 2131363169;
        public static int right_side = 2131363170;
        public static int tag_transition_group = 2131363462;
        public static int tag_unhandled_key_event_manager = 2131363463;
        public static int tag_unhandled_key_listeners = 2131363464;
        public static int text = 2131363471;
        public static int text2 = 2131363472;
        public static int time = 2131363499;
        public static int title = 2131363507;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427399;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131558752;
        public static int notification_action_tombstone = 2131558753;
        public static int notification_template_custom_big = 2131558760;
        public static int notification_template_icon_group = 2131558761;
        public static int notification_template_part_chronometer = 2131558765;
        public static int notification_template_part_time = 2131558766;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131953872;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132017679;
        public static int TextAppearance_Compat_Notification_Info = 2132017680;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017682;
        public static int TextAppearance_Compat_Notification_Time = 2132017685;
        public static int TextAppearance_Compat_Notification_Title = 2132017687;
        public static int Widget_Compat_NotificationActionContainer = 2132018058;
        public static int Widget_Compat_NotificationActionText = 2132018059;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968627, 2130969259};
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] FontFamily = new int[]{2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140};
        public static int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969131, 2130969142, 2130969143, 2130969144, 2130970057};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = new int[]{16843173, 16844052};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;

        private styleable() {
        }
    }
}
