package com.misadex;

public final class R {
    public static final class ANIM {
        public static int zjad_activitydialog_exit_anim= com.zj.zjsdk.R.anim.zjad_activitydialog_exit_anim;
        public static int zjad_dialog_slide_in_bottom= com.zj.zjsdk.R.anim.zjad_dialog_slide_in_bottom;
        public static int zjad_dialog_slide_out_bottom= com.zj.zjsdk.R.anim.zjad_dialog_slide_out_bottom;
    }
    public static final class ATTR {
        public static int rivBorderColor= com.zj.zjsdk.R.attr.rivBorderColor;
        public static int rivBorderWidth= com.zj.zjsdk.R.attr.rivBorderWidth;
        public static int rivCornerRadius= com.zj.zjsdk.R.attr.rivCornerRadius;
        public static int rivCornerRadiusBottomLeft= com.zj.zjsdk.R.attr.rivCornerRadiusBottomLeft;
        public static int rivCornerRadiusBottomRight= com.zj.zjsdk.R.attr.rivCornerRadiusBottomRight;
        public static int rivCornerRadiusTopLeft= com.zj.zjsdk.R.attr.rivCornerRadiusTopLeft;
        public static int rivCornerRadiusTopRight= com.zj.zjsdk.R.attr.rivCornerRadiusTopRight;
        public static int zjad_ci_border_color= com.zj.zjsdk.R.attr.zjad_ci_border_color;
        public static int zjad_ci_border_width= com.zj.zjsdk.R.attr.zjad_ci_border_width;
        public static int zjad_ci_create_border= com.zj.zjsdk.R.attr.zjad_ci_create_border;
        public static int zjad_ci_round_radius= com.zj.zjsdk.R.attr.zjad_ci_round_radius;
        public static int zjad_ci_shape_type= com.zj.zjsdk.R.attr.zjad_ci_shape_type;
        public static int zjad_la_colors= com.zj.zjsdk.R.attr.zjad_la_colors;
        public static int zjad_la_duration= com.zj.zjsdk.R.attr.zjad_la_duration;
        public static int zjad_la_k= com.zj.zjsdk.R.attr.zjad_la_k;
        public static int zjad_la_play_mode= com.zj.zjsdk.R.attr.zjad_la_play_mode;
        public static int zjad_la_positions= com.zj.zjsdk.R.attr.zjad_la_positions;
        public static int zjad_la_radius= com.zj.zjsdk.R.attr.zjad_la_radius;
        public static int zjad_la_repeat= com.zj.zjsdk.R.attr.zjad_la_repeat;
        public static int zjad_la_w= com.zj.zjsdk.R.attr.zjad_la_w;
    }
    public static final class COLOR {
        public static int zjad_color_black= com.zj.zjsdk.R.color.zjad_color_black;
        public static int zjad_color_blue= com.zj.zjsdk.R.color.zjad_color_blue;
        public static int zjad_color_gray= com.zj.zjsdk.R.color.zjad_color_gray;
        public static int zjad_color_gray_light= com.zj.zjsdk.R.color.zjad_color_gray_light;
        public static int zjad_color_half_transparent= com.zj.zjsdk.R.color.zjad_color_half_transparent;
        public static int zjad_color_red= com.zj.zjsdk.R.color.zjad_color_red;
        public static int zjad_color_split= com.zj.zjsdk.R.color.zjad_color_split;
        public static int zjad_color_transparent= com.zj.zjsdk.R.color.zjad_color_transparent;
        public static int zjad_color_white= com.zj.zjsdk.R.color.zjad_color_white;
        public static int zjad_compliance_text_color= com.zj.zjsdk.R.color.zjad_compliance_text_color;
    }

    public static final class DIMEN {
        public static int zjad_22= com.zj.zjsdk.R.dimen.zjad_22;
        public static int zjad_30= com.zj.zjsdk.R.dimen.zjad_30;
        public static int zjad_37= com.zj.zjsdk.R.dimen.zjad_37;
        public static int zjad_45= com.zj.zjsdk.R.dimen.zjad_45;
        public static int zjad_5= com.zj.zjsdk.R.dimen.zjad_5;
        public static int zjad_55= com.zj.zjsdk.R.dimen.zjad_55;
        public static int zjad_inter_margin_left= com.zj.zjsdk.R.dimen.zjad_inter_margin_left;
    }

    public static final class DRAWABLE {
        public static int zjad_ad_close= com.zj.zjsdk.R.drawable.zjad_ad_close;
        public static int zjad_ad_logo= com.zj.zjsdk.R.drawable.zjad_ad_logo;
        public static int zjad_app_icon_bg= com.zj.zjsdk.R.drawable.zjad_app_icon_bg;
        public static int zjad_app_info_bg= com.zj.zjsdk.R.drawable.zjad_app_info_bg;
        public static int zjad_arrow_center= com.zj.zjsdk.R.drawable.zjad_arrow_center;
        public static int zjad_arrow_down= com.zj.zjsdk.R.drawable.zjad_arrow_down;
        public static int zjad_arrow_left= com.zj.zjsdk.R.drawable.zjad_arrow_left;
        public static int zjad_arrow_right= com.zj.zjsdk.R.drawable.zjad_arrow_right;
        public static int zjad_arrow_up= com.zj.zjsdk.R.drawable.zjad_arrow_up;
        public static int zjad_auto_open_bg= com.zj.zjsdk.R.drawable.zjad_auto_open_bg;
        public static int zjad_auto_open_btn= com.zj.zjsdk.R.drawable.zjad_auto_open_btn;
        public static int zjad_bg_chip= com.zj.zjsdk.R.drawable.zjad_bg_chip;
        public static int zjad_bg_download_button= com.zj.zjsdk.R.drawable.zjad_bg_download_button;
        public static int zjad_bg_download_info= com.zj.zjsdk.R.drawable.zjad_bg_download_info;
        public static int zjad_blur_bg= com.zj.zjsdk.R.drawable.zjad_blur_bg;
        public static int zjad_close= com.zj.zjsdk.R.drawable.zjad_close;
        public static int zjad_close_bt= com.zj.zjsdk.R.drawable.zjad_close_bt;
        public static int zjad_continue_btn= com.zj.zjsdk.R.drawable.zjad_continue_btn;
        public static int zjad_cta_bt= com.zj.zjsdk.R.drawable.zjad_cta_bt;
        public static int zjad_dialog_bg= com.zj.zjsdk.R.drawable.zjad_dialog_bg;
        public static int zjad_dialog_bg_with_shadow= com.zj.zjsdk.R.drawable.zjad_dialog_bg_with_shadow;
        public static int zjad_dialog_bottom_bg= com.zj.zjsdk.R.drawable.zjad_dialog_bottom_bg;
        public static int zjad_dialog_top_bg= com.zj.zjsdk.R.drawable.zjad_dialog_top_bg;

        public static int zjad_download_btn = com.zj.zjsdk.R.drawable.zjad_download_btn;
        public static int zjad_exit_btn = com.zj.zjsdk.R.drawable.zjad_exit_btn;
        public static int zjad_fb_edit_bg = com.zj.zjsdk.R.drawable.zjad_fb_edit_bg;
        public static int zjad_fb_radio_bg = com.zj.zjsdk.R.drawable.zjad_fb_radio_bg;
        public static int zjad_icon_close= com.zj.zjsdk.R.drawable.zjad_icon_close;
        public static int zjad_icon_rotate_phone = com.zj.zjsdk.R.drawable.zjad_icon_rotate_phone;
        public static int zjad_icon_shake_bottom = com.zj.zjsdk.R.drawable.zjad_icon_shake_bottom;
        public static int zjad_image_video_block = com.zj.zjsdk.R.drawable.zjad_image_video_block;
        public static int zjad_round_bg = com.zj.zjsdk.R.drawable.zjad_round_bg;

        public static int zjad_shake_new = com.zj.zjsdk.R.drawable.zjad_shake_new;
        public static int zjad_shape_cta_bg = com.zj.zjsdk.R.drawable.zjad_shape_cta_bg;
        public static int zjad_shape_cta_bt = com.zj.zjsdk.R.drawable.zjad_shape_cta_bt;
        public static int zjad_skip_bt = com.zj.zjsdk.R.drawable.zjad_skip_bt;
        public static int zjad_skip_button_bg = com.zj.zjsdk.R.drawable.zjad_skip_button_bg;
        public static int zjad_sound_off = com.zj.zjsdk.R.drawable.zjad_sound_off;

        public static int zjad_sound_on = com.zj.zjsdk.R.drawable.zjad_sound_on;
        public static int zjad_video_back_left = com.zj.zjsdk.R.drawable.zjad_video_back_left;
        public static int zjad_video_fullscreen = com.zj.zjsdk.R.drawable.zjad_video_fullscreen;
        public static int zjad_video_mute = com.zj.zjsdk.R.drawable.zjad_video_mute;
        public static int zjad_video_play = com.zj.zjsdk.R.drawable.zjad_video_play;
        public static int zjad_video_progress = com.zj.zjsdk.R.drawable.zjad_video_progress;
        public static int zjad_video_replay = com.zj.zjsdk.R.drawable.zjad_video_replay;
        public static int zjad_video_small = com.zj.zjsdk.R.drawable.zjad_video_small;
        public static int zjad_video_unmute = com.zj.zjsdk.R.drawable.zjad_video_unmute;
        public static int zjad_view_bg= com.zj.zjsdk.R.drawable.zjad_view_bg;
    }
    public static final class ID {
        public static int auto= com.zj.zjsdk.R.id.auto;
        public static int dialog_continue_btn= com.zj.zjsdk.R.id.dialog_continue_btn;
        public static int dialog_description= com.zj.zjsdk.R.id.dialog_description;
        public static int dialog_exit_btn= com.zj.zjsdk.R.id.dialog_exit_btn;
        public static int dialog_title= com.zj.zjsdk.R.id.dialog_title;
        public static int fb_header= com.zj.zjsdk.R.id.fb_header;
        public static int fb_rb_click= com.zj.zjsdk.R.id.fb_rb_click;
        public static int fb_rb_close= com.zj.zjsdk.R.id.fb_rb_close;
        public static int fb_rb_copy= com.zj.zjsdk.R.id.fb_rb_copy;
        public static int fb_rb_illegal= com.zj.zjsdk.R.id.fb_rb_illegal;
        public static int fb_rb_jump= com.zj.zjsdk.R.id.fb_rb_jump;
        public static int fb_rb_other= com.zj.zjsdk.R.id.fb_rb_other;
        public static int fb_rb_sham= com.zj.zjsdk.R.id.fb_rb_sham;
        public static int fb_rb_show_exception= com.zj.zjsdk.R.id.fb_rb_show_exception;
        public static int fb_rb_uninterested= com.zj.zjsdk.R.id.fb_rb_uninterested;
        public static int fb_rb_vulgar= com.zj.zjsdk.R.id.fb_rb_vulgar;
        public static int fb_rg= com.zj.zjsdk.R.id.fb_rg;
        public static int feddback_close= com.zj.zjsdk.R.id.feddback_close;
        public static int feedback_content= com.zj.zjsdk.R.id.feedback_content;
        public static int feedback_submit= com.zj.zjsdk.R.id.feedback_submit;
        public static int inputHint= com.zj.zjsdk.R.id.inputHint;
        public static int manual= com.zj.zjsdk.R.id.manual;
        public static int zjad_blank_area= com.zj.zjsdk.R.id.zjad_blank_area;
        public static int zjad_btn_download= com.zj.zjsdk.R.id.zjad_btn_download;
        public static int zjad_cta_fl = com.zj.zjsdk.R.id.zjad_cta_fl;
        public static int zjad_function_tv = com.zj.zjsdk.R.id.zjad_function_tv;
        public static int zjad_interstitial= com.zj.zjsdk.R.id.zjad_interstitial;
        public static int zjad_interstitial_app_icon= com.zj.zjsdk.R.id.zjad_interstitial_app_icon;
        public static int zjad_interstitial_app_info= com.zj.zjsdk.R.id.zjad_interstitial_app_info;
        public static int zjad_interstitial_app_title= com.zj.zjsdk.R.id.zjad_interstitial_app_title;
        public static int zjad_interstitial_blur_image= com.zj.zjsdk.R.id.zjad_interstitial_blur_image;
        public static int zjad_interstitial_click_group= com.zj.zjsdk.R.id.zjad_interstitial_click_group;
        public static int zjad_interstitial_close_ll= com.zj.zjsdk.R.id.zjad_interstitial_close_ll;
        public static int zjad_interstitial_close_text= com.zj.zjsdk.R.id.zjad_interstitial_close_text;
        public static int zjad_interstitial_cta_bt= com.zj.zjsdk.R.id.zjad_interstitial_cta_bt;
        public static int zjad_interstitial_cta_bt_bottom= com.zj.zjsdk.R.id.zjad_interstitial_cta_bt_bottom;
        public static int zjad_interstitial_cta_bt_gd= com.zj.zjsdk.R.id.zjad_interstitial_cta_bt_gd;
        public static int zjad_interstitial_cta_ll= com.zj.zjsdk.R.id.zjad_interstitial_cta_ll;
        public static int zjad_interstitial_feedback_view= com.zj.zjsdk.R.id.zjad_interstitial_feedback_view;
        public static int zjad_interstitial_logo_image= com.zj.zjsdk.R.id.zjad_interstitial_logo_image;
        public static int zjad_interstitial_post= com.zj.zjsdk.R.id.zjad_interstitial_post;
        public static int zjad_interstitial_post_image= com.zj.zjsdk.R.id.zjad_interstitial_post_image;
        public static int zjad_interstitial_post_media= com.zj.zjsdk.R.id.zjad_interstitial_post_media;
        public static int zjad_interstitial_privacy_ll= com.zj.zjsdk.R.id.zjad_interstitial_privacy_ll;
        public static int zjad_interstitial_shake_layout= com.zj.zjsdk.R.id.zjad_interstitial_shake_layout;
        public static int zjad_interstitial_skip_ll= com.zj.zjsdk.R.id.zjad_interstitial_skip_ll;
        public static int zjad_interstitial_skip_text= com.zj.zjsdk.R.id.zjad_interstitial_skip_text;
        public static int zjad_interstitial_small_shake= com.zj.zjsdk.R.id.zjad_interstitial_small_shake;
        public static int zjad_interstitial_sound_and_skip_layout= com.zj.zjsdk.R.id.zjad_interstitial_sound_and_skip_layout;
        public static int zjad_interstitial_sound_image= com.zj.zjsdk.R.id.zjad_interstitial_sound_image;
        public static int zjad_iv_ad_icon= com.zj.zjsdk.R.id.zjad_iv_ad_icon;
        public static int zjad_iv_close= com.zj.zjsdk.R.id.zjad_iv_close;
        public static int zjad_ll_compliance= com.zj.zjsdk.R.id.zjad_ll_compliance;
        public static int zjad_native_video_app_rl= com.zj.zjsdk.R.id.zjad_native_video_app_rl;

        public static int zjad_native_video_big_replay= com.zj.zjsdk.R.id.zjad_native_video_big_replay;
        public static int zjad_native_video_blur_iv= com.zj.zjsdk.R.id.zjad_native_video_blur_iv;
        public static int zjad_native_video_bottom_progress= com.zj.zjsdk.R.id.zjad_native_video_bottom_progress;
        public static int zjad_native_video_fullscreen_btn= com.zj.zjsdk.R.id.zjad_native_video_fullscreen_btn;
        public static int zjad_native_video_fullscreen_rl= com.zj.zjsdk.R.id.zjad_native_video_fullscreen_rl;
        public static int zjad_native_video_layout_bottom= com.zj.zjsdk.R.id.zjad_native_video_layout_bottom;
        public static int zjad_native_video_sound_btn= com.zj.zjsdk.R.id.zjad_native_video_sound_btn;
        public static int zjad_native_video_sound_rl= com.zj.zjsdk.R.id.zjad_native_video_sound_rl;
        public static int zjad_native_video_start_btn= com.zj.zjsdk.R.id.zjad_native_video_start_btn;
        public static int zjad_native_video_start_rl= com.zj.zjsdk.R.id.zjad_native_video_start_rl;
        public static int zjad_native_video_surface_fl= com.zj.zjsdk.R.id.zjad_native_video_surface_fl;
        public static int zjad_native_video_thumb= com.zj.zjsdk.R.id.zjad_native_video_thumb;
        public static int zjad_open_ad_button= com.zj.zjsdk.R.id.zjad_open_ad_button;
        public static int zjad_open_ad_image= com.zj.zjsdk.R.id.zjad_open_ad_image;
        public static int zjad_open_ad_text= com.zj.zjsdk.R.id.zjad_open_ad_text;
        public static int zjad_permission_tv= com.zj.zjsdk.R.id.zjad_permission_tv;
        public static int zjad_privacy_tv= com.zj.zjsdk.R.id.zjad_privacy_tv;
        public static int zjad_reward_app_developer= com.zj.zjsdk.R.id.zjad_reward_app_developer;

        public static int zjad_reward_app_icon= com.zj.zjsdk.R.id.zjad_reward_app_icon;
        public static int zjad_reward_app_include= com.zj.zjsdk.R.id.zjad_reward_app_include;
        public static int zjad_reward_app_info_layout= com.zj.zjsdk.R.id.zjad_reward_app_info_layout;
        public static int zjad_reward_app_name= com.zj.zjsdk.R.id.zjad_reward_app_name;
        public static int zjad_reward_app_version= com.zj.zjsdk.R.id.zjad_reward_app_version;
        public static int zjad_reward_blur_image= com.zj.zjsdk.R.id.zjad_reward_blur_image;
        public static int zjad_reward_close_iv= com.zj.zjsdk.R.id.zjad_reward_close_iv;
        public static int zjad_reward_cta_bt= com.zj.zjsdk.R.id.zjad_reward_cta_bt;
        public static int zjad_reward_cta_bt_bottom= com.zj.zjsdk.R.id.zjad_reward_cta_bt_bottom;
        public static int zjad_reward_cta_bt_gd= com.zj.zjsdk.R.id.zjad_reward_cta_bt_gd;
        public static int zjad_reward_cta_group= com.zj.zjsdk.R.id.zjad_reward_cta_group;
        public static int zjad_reward_cta_ll= com.zj.zjsdk.R.id.zjad_reward_cta_ll;
        public static int zjad_reward_feedback_view= com.zj.zjsdk.R.id.zjad_reward_feedback_view;
        public static int zjad_reward_left_time_ll= com.zj.zjsdk.R.id.zjad_reward_left_time_ll;
        public static int zjad_reward_left_time_tv= com.zj.zjsdk.R.id.zjad_reward_left_time_tv;
        public static int zjad_reward_ll = com.zj.zjsdk.R.id.zjad_reward_ll;
        public static int zjad_reward_logo_image= com.zj.zjsdk.R.id.zjad_reward_logo_image;

        public static int zjad_reward_post_image= com.zj.zjsdk.R.id.zjad_reward_post_image;
        public static int zjad_reward_post_media= com.zj.zjsdk.R.id.zjad_reward_post_media;
        public static int zjad_reward_privacy_include= com.zj.zjsdk.R.id.zjad_reward_privacy_include;
        public static int zjad_reward_rl= com.zj.zjsdk.R.id.zjad_reward_rl;
        public static int zjad_reward_shake_rl= com.zj.zjsdk.R.id.zjad_reward_shake_rl;
        public static int zjad_reward_skip_button= com.zj.zjsdk.R.id.zjad_reward_skip_button;
        public static int zjad_reward_small_shake= com.zj.zjsdk.R.id.zjad_reward_small_shake;
        public static int zjad_reward_sound_and_skip_layout= com.zj.zjsdk.R.id.zjad_reward_sound_and_skip_layout;

        public static int zjad_reward_sound_image= com.zj.zjsdk.R.id.zjad_reward_sound_image;
        public static int zjad_splash_blur_image= com.zj.zjsdk.R.id.zjad_splash_blur_image;
        public static int zjad_splash_cta_bt= com.zj.zjsdk.R.id.zjad_splash_cta_bt;
        public static int zjad_splash_cta_bt_bottom= com.zj.zjsdk.R.id.zjad_splash_cta_bt_bottom;
        public static int zjad_splash_cta_bt_gd= com.zj.zjsdk.R.id.zjad_splash_cta_bt_gd;
        public static int zjad_splash_cta_ll= com.zj.zjsdk.R.id.zjad_splash_cta_ll;
        public static int zjad_splash_feedback_view= com.zj.zjsdk.R.id.zjad_splash_feedback_view;
        public static int zjad_splash_icon_text_layout= com.zj.zjsdk.R.id.zjad_splash_icon_text_layout;
        public static int zjad_splash_logo_image= com.zj.zjsdk.R.id.zjad_splash_logo_image;
        public static int zjad_splash_post_group= com.zj.zjsdk.R.id.zjad_splash_post_group;

        public static int zjad_splash_post_media= com.zj.zjsdk.R.id.zjad_splash_post_media;
        public static int zjad_splash_privacy_ll= com.zj.zjsdk.R.id.zjad_splash_privacy_ll;
        public static int zjad_splash_shake_group= com.zj.zjsdk.R.id.zjad_splash_shake_group;
        public static int zjad_splash_shake_layout= com.zj.zjsdk.R.id.zjad_splash_shake_layout;
        public static int zjad_splash_shake_text= com.zj.zjsdk.R.id.zjad_splash_shake_text;
        public static int zjad_splash_skip_ll= com.zj.zjsdk.R.id.zjad_splash_skip_ll;
        public static int zjad_splash_skip_text= com.zj.zjsdk.R.id.zjad_splash_skip_text;
        public static int zjad_splash_sound_and_skip_layout= com.zj.zjsdk.R.id.zjad_splash_sound_and_skip_layout;

        public static int zjad_splash_sound_image= com.zj.zjsdk.R.id.zjad_splash_sound_image;
        public static int zjad_split_view= com.zj.zjsdk.R.id.zjad_split_view;
        public static int zjad_split_view2 = com.zj.zjsdk.R.id.zjad_split_view2;
        public static int zjad_tv_ad_name = com.zj.zjsdk.R.id.zjad_tv_ad_name;
        public static int zjad_tv_developer = com.zj.zjsdk.R.id.zjad_tv_developer;
        public static int zjad_tv_function = com.zj.zjsdk.R.id.zjad_tv_function;
        public static int zjad_tv_info = com.zj.zjsdk.R.id.zjad_tv_info;
        public static int zjad_tv_permission = com.zj.zjsdk.R.id.zjad_tv_permission;
        public static int zjad_tv_privacy = com.zj.zjsdk.R.id.zjad_tv_privacy;
    }
    public static final class LAYOUT {
        public static int zjad_app_info= com.zj.zjsdk.R.layout.zjad_app_info;
        public static int zjad_dialog_skip_intercept= com.zj.zjsdk.R.layout.zjad_dialog_skip_intercept;
        public static int zjad_download_detail= com.zj.zjsdk.R.layout.zjad_download_detail;
        public static int zjad_fb= com.zj.zjsdk.R.layout.zjad_fb;
        public static int zjad_interstitial= com.zj.zjsdk.R.layout.zjad_interstitial;
        public static int zjad_open_ad= com.zj.zjsdk.R.layout.zjad_open_ad;
        public static int zjad_privacy= com.zj.zjsdk.R.layout.zjad_privacy;
        public static int zjad_reward= com.zj.zjsdk.R.layout.zjad_reward;
        public static int zjad_splash= com.zj.zjsdk.R.layout.zjad_splash;
        public static int zjad_video_player = com.zj.zjsdk.R.layout.zjad_video_player;
    }

    public static final class RAW {
        public static int zjad_keep= com.zj.zjsdk.R.raw.zjad_keep;
    }


    public static final class STRING {
        public static int zjad_ad= com.zj.zjsdk.R.string.zjad_ad;
        public static int zjad_ad_desc= com.zj.zjsdk.R.string.zjad_ad_desc;
        public static int zjad_ad_title= com.zj.zjsdk.R.string.zjad_ad_title;
        public static int zjad_app_not_installed= com.zj.zjsdk.R.string.zjad_app_not_installed;
        public static int zjad_back= com.zj.zjsdk.R.string.zjad_back;
        public static int zjad_click_show= com.zj.zjsdk.R.string.zjad_click_show;
        public static int zjad_close= com.zj.zjsdk.R.string.zjad_close;
        public static int zjad_close_ad_cancel= com.zj.zjsdk.R.string.zjad_close_ad_cancel;
        public static int zjad_close_ad_message= com.zj.zjsdk.R.string.zjad_close_ad_message;
        public static int zjad_close_ad_ok= com.zj.zjsdk.R.string.zjad_close_ad_ok;
        public static int zjad_close_ad_title= com.zj.zjsdk.R.string.zjad_close_ad_title;
        public static int zjad_close_args= com.zj.zjsdk.R.string.zjad_close_args;
        public static int zjad_shake_see_detail= com.zj.zjsdk.R.string.zjad_shake_see_detail;
        public static int zjad_skip5= com.zj.zjsdk.R.string.zjad_skip5;
        public static int zjad_skip_ad_args= com.zj.zjsdk.R.string.zjad_skip_ad_args;
        public static int zjad_skip_args1= com.zj.zjsdk.R.string.zjad_skip_args1;
        public static int zjad_skip_args2= com.zj.zjsdk.R.string.zjad_skip_args2;

    }
    public static final class STYLE {
        public static int zjad_base_theme= com.zj.zjsdk.R.style.zjad_base_theme;
        public static int zjad_custom_dialog= com.zj.zjsdk.R.style.zjad_custom_dialog;
        public static int zjad_custom_fullscreen_dialog= com.zj.zjsdk.R.style.zjad_custom_fullscreen_dialog;
        public static int zjad_dialog_window_anim= com.zj.zjsdk.R.style.zjad_dialog_window_anim;
        public static int zjad_land_theme= com.zj.zjsdk.R.style.zjad_land_theme;
        public static int zjad_transparent_lang= com.zj.zjsdk.R.style.zjad_transparent_lang;
        public static int zjad_transparent_style= com.zj.zjsdk.R.style.zjad_transparent_style;
    }
    public static final class STYLEABLE {
        public static int[] AdRoundImageView= com.zj.zjsdk.R.styleable.AdRoundImageView;
        public static int AdRoundImageView_rivBorderColor= com.zj.zjsdk.R.styleable.AdRoundImageView_rivBorderColor;
        public static int AdRoundImageView_rivBorderWidth= com.zj.zjsdk.R.styleable.AdRoundImageView_rivBorderWidth;
        public static int AdRoundImageView_rivCornerRadius= com.zj.zjsdk.R.styleable.AdRoundImageView_rivCornerRadius;
        public static int AdRoundImageView_rivCornerRadiusBottomLeft= com.zj.zjsdk.R.styleable.AdRoundImageView_rivCornerRadiusBottomLeft;
        public static int AdRoundImageView_rivCornerRadiusBottomRight= com.zj.zjsdk.R.styleable.AdRoundImageView_rivCornerRadiusBottomRight;
        public static int AdRoundImageView_rivCornerRadiusTopLeft= com.zj.zjsdk.R.styleable.AdRoundImageView_rivCornerRadiusTopLeft;
        public static int AdRoundImageView_rivCornerRadiusTopRight= com.zj.zjsdk.R.styleable.AdRoundImageView_rivCornerRadiusTopRight;
        public static int[] TbCircleImageView= com.zj.zjsdk.R.styleable.TbCircleImageView;
        public static int TbCircleImageView_zjad_ci_border_color= com.zj.zjsdk.R.styleable.TbCircleImageView_zjad_ci_border_color;
        public static int TbCircleImageView_zjad_ci_border_width= com.zj.zjsdk.R.styleable.TbCircleImageView_zjad_ci_border_width;
        public static int TbCircleImageView_zjad_ci_create_border= com.zj.zjsdk.R.styleable.TbCircleImageView_zjad_ci_create_border;
        public static int TbCircleImageView_zjad_ci_round_radius= com.zj.zjsdk.R.styleable.TbCircleImageView_zjad_ci_round_radius;
        public static int TbCircleImageView_zjad_ci_shape_type= com.zj.zjsdk.R.styleable.TbCircleImageView_zjad_ci_shape_type;
        public static int[] TbLightingAnimationView= com.zj.zjsdk.R.styleable.TbLightingAnimationView;
        public static int TbLightingAnimationView_zjad_la_colors= com.zj.zjsdk.R.styleable.TbLightingAnimationView_zjad_la_colors;
        public static int TbLightingAnimationView_zjad_la_duration= com.zj.zjsdk.R.styleable.TbLightingAnimationView_zjad_la_duration;
        public static int TbLightingAnimationView_zjad_la_k= com.zj.zjsdk.R.styleable.TbLightingAnimationView_zjad_la_k;
        public static int TbLightingAnimationView_zjad_la_play_mode= com.zj.zjsdk.R.styleable.TbLightingAnimationView_zjad_la_play_mode;
        public static int TbLightingAnimationView_zjad_la_positions= com.zj.zjsdk.R.styleable.TbLightingAnimationView_zjad_la_positions;
        public static int TbLightingAnimationView_zjad_la_radius= com.zj.zjsdk.R.styleable.TbLightingAnimationView_zjad_la_radius;
        public static int TbLightingAnimationView_zjad_la_repeat= com.zj.zjsdk.R.styleable.TbLightingAnimationView_zjad_la_repeat;
        public static int TbLightingAnimationView_zjad_la_w= com.zj.zjsdk.R.styleable.TbLightingAnimationView_zjad_la_w;
    }
    public static final class XML {
        public static int zjad_provider_paths= com.zj.zjsdk.R.xml.zjad_provider_paths;
    }

}
