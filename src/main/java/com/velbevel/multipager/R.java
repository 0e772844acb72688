package com.velbevel.multipager;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int font = 0x7f0400c4;
        public static final int fontProviderAuthority = 0x7f0400c6;
        public static final int fontProviderCerts = 0x7f0400c7;
        public static final int fontProviderFetchStrategy = 0x7f0400c8;
        public static final int fontProviderFetchTimeout = 0x7f0400c9;
        public static final int fontProviderPackage = 0x7f0400ca;
        public static final int fontProviderQuery = 0x7f0400cb;
        public static final int fontStyle = 0x7f0400cc;
        public static final int fontWeight = 0x7f0400cd;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 0x7f0600e5;
        public static final int notification_icon_bg_color = 0x7f0600e6;

        public static final int notification_material_background_media_default_color = 0x7f0600e7;
        public static final int primary_text_default_material_dark = 0x7f0600ec;
        public static final int ripple_material_light = 0x7f0600f1;
        public static final int secondary_text_default_material_dark = 0x7f0600f2;
        public static final int secondary_text_default_material_light = 0x7f0600f3;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 0x7f070058;
        public static final int compat_button_inset_vertical_material = 0x7f070059;
        public static final int compat_button_padding_horizontal_material = 0x7f07005a;
        public static final int compat_button_padding_vertical_material = 0x7f07005b;
        public static final int compat_control_corner_material = 0x7f07005c;
        public static final int notification_action_icon_size = 0x7f070115;
        public static final int notification_action_text_size = 0x7f070116;
        public static final int notification_big_circle_margin = 0x7f070117;
        public static final int notification_content_margin_start = 0x7f070118;
        public static final int notification_large_icon_height = 0x7f070119;
        public static final int notification_large_icon_width = 0x7f07011a;
        public static final int notification_main_column_padding_top = 0x7f07011b;
        public static final int notification_media_narrow_margin = 0x7f07011c;
        public static final int notification_right_icon_size = 0x7f07011d;
        public static final int notification_right_side_padding_top = 0x7f07011e;
        public static final int notification_small_icon_background_padding = 0x7f07011f;
        public static final int notification_small_icon_size_as_large = 0x7f070120;
        public static final int notification_subtext_size = 0x7f070121;
        public static final int notification_top_pad = 0x7f070122;
        public static final int notification_top_pad_large_text = 0x7f070123;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 0x7f0800e9;
        public static final int notification_bg = 0x7f0800ea;
        public static final int notification_bg_low = 0x7f0800eb;
        public static final int notification_bg_low_normal = 0x7f0800ec;
        public static final int notification_bg_low_pressed = 0x7f0800ed;
        public static final int notification_bg_normal = 0x7f0800ee;
        public static final int notification_bg_normal_pressed = 0x7f0800ef;
        public static final int notification_icon_background = 0x7f0800f0;
        public static final int notification_template_icon_bg = 0x7f0800f1;
        public static final int notification_template_icon_low_bg = 0x7f0800f2;
        public static final int notification_tile_bg = 0x7f0800f3;
        public static final int notify_panel_notification_icon_bg = 0x7f0800f4;
    }

    public static final class id_2 {
        private id_2() {}

        public static final int action0 = 0x7f090016;
        public static final int action_container = 0x7f09001e;
        public static final int action_divider = 0x7f090020;
        public static final int action_image = 0x7f090021;
        public static final int action_text = 0x7f090027;
        public static final int actions = 0x7f090028;
        public static final int async = 0x7f09002f;
        public static final int blocking = 0x7f090038;
        public static final int cancel_action = 0x7f09004e;
        public static final int chronometer = 0x7f090055;
        public static final int end_padder = 0x7f090070;
        public static final int forever = 0x7f09008c;
        public static final int icon = 0x7f090098;
        public static final int icon_group = 0x7f090099;
        public static final int info = 0x7f0900bd;
        public static final int italic = 0x7f0900c0;
        public static final int line1 = 0x7f090134;
        public static final int line3 = 0x7f090135;
        public static final int media_actions = 0x7f09016c;
        public static final int normal = 0x7f090178;
        public static final int notification_background = 0x7f090179;
        public static final int notification_main_column = 0x7f09017a;
        public static final int notification_main_column_container = 0x7f09017b;
        public static final int right_icon = 0x7f090190;
        public static final int right_side = 0x7f090191;
        public static final int status_bar_latest_event_content = 0x7f0901d1;
        public static final int tag_transition_group = 0x7f0901da;
        public static final int text = 0x7f0901db;
        public static final int text2 = 0x7f0901dc;
        public static final int time = 0x7f0901e4;
        public static final int title = 0x7f0901e5;
    }

    public static final class integer {
        private integer() {}

        public static final int cancel_button_image_alpha = 0x7f0a0004;
        public static final int status_bar_notification_info_maxnum = 0x7f0a000a;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 0x7f0b00a8;
        public static final int notification_action_tombstone = 0x7f0b00a9;
        public static final int notification_media_action = 0x7f0b00aa;
        public static final int notification_media_cancel_action = 0x7f0b00ab;
        public static final int notification_template_big_media = 0x7f0b00ac;
        public static final int notification_template_big_media_custom = 0x7f0b00ad;
        public static final int notification_template_big_media_narrow = 0x7f0b00ae;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b00af;
        public static final int notification_template_custom_big = 0x7f0b00b0;
        public static final int notification_template_icon_group = 0x7f0b00b1;
        public static final int notification_template_lines_media = 0x7f0b00b2;
        public static final int notification_template_media = 0x7f0b00b3;
        public static final int notification_template_media_custom = 0x7f0b00b4;
        public static final int notification_template_part_chronometer = 0x7f0b00b5;
        public static final int notification_template_part_time = 0x7f0b00b6;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0e0028;
        public static final int status_bar_notification_info_overflow = 0x7f0e0164;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 0x7f0f013a;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0f013b;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f013c;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f013d;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f013e;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0f013f;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0140;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0141;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0142;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f0143;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01be;
        public static final int Widget_Compat_NotificationActionText = 0x7f0f01bf;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = { 0x7f0400c6, 0x7f0400c7, 0x7f0400c8, 0x7f0400c9,
                0x7f0400ca, 0x7f0400cb };

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x7f0400c4,
                0x7f0400cc, 0x7f0400cd };

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }

}
