package com.zj.adsdk.lib;

public final class R {


    public static final class ATTR {
        public static int zj_cornerRadius = com.zj.zjsdk.R.attr.zj_cornerRadius;

        public static int zj_placeholderText = com.zj.zjsdk.R.attr.zj_placeholderText;
        public static int zj_placeholderBackgroundColor = com.zj.zjsdk.R.attr.zj_placeholderBackgroundColor;
        public static int zj_placeholderTextColor = com.zj.zjsdk.R.attr.zj_placeholderTextColor;
        public static int zj_placeholderTextSize = com.zj.zjsdk.R.attr.zj_placeholderTextSize;

        public static int zj_round_as_circle = com.zj.zjsdk.R.attr.zj_round_as_circle;
        public static int zj_round_corner = com.zj.zjsdk.R.attr.zj_round_corner;
        public static int zj_round_corner_top_left = com.zj.zjsdk.R.attr.zj_round_corner_top_left;
        public static int zj_round_corner_top_right = com.zj.zjsdk.R.attr.zj_round_corner_top_right;
        public static int zj_round_corner_bottom_left = com.zj.zjsdk.R.attr.zj_round_corner_bottom_left;
        public static int zj_round_corner_bottom_right = com.zj.zjsdk.R.attr.zj_round_corner_bottom_right;
        public static int zj_round_stroke_color = com.zj.zjsdk.R.attr.zj_round_stroke_color;
        public static int zj_round_stroke_width = com.zj.zjsdk.R.attr.zj_round_stroke_width;
        public static int zj_clip_background = com.zj.zjsdk.R.attr.zj_clip_background;
        public static int zj_clip_padding = com.zj.zjsdk.R.attr.zj_clip_padding;
    }

    public static final class COLOR {
        public static int zj_white = com.zj.zjsdk.R.color.zj_white;
        public static int zj_transparent = com.zj.zjsdk.R.color.zj_transparent;

        public static int zj_native_bg = com.zj.zjsdk.R.color.zj_native_bg;
        public static int zj_native_space = com.zj.zjsdk.R.color.zj_native_space;
        public static int zj_native_source = com.zj.zjsdk.R.color.zj_native_source;
        public static int zj_native_title = com.zj.zjsdk.R.color.zj_native_title;
    }

    public static final class ID {

        public static int webContainer = com.zj.zjsdk.R.id.webContainer;
        public static int myvideo = com.zj.zjsdk.R.id.myvideo;

        public static int ptgRootAdvertLayout = com.zj.zjsdk.R.id.ptgRootAdvertLayout;
        public static int ptgAdvertLayout = com.zj.zjsdk.R.id.ptgAdvertLayout;
        public static int ptgSkipLayout = com.zj.zjsdk.R.id.ptgSkipLayout;
        public static int ptgCoverLayout = com.zj.zjsdk.R.id.ptgCoverLayout;

        public static int ptgRootView = com.zj.zjsdk.R.id.ptgRootView;
        public static int ptgTitleBar = com.zj.zjsdk.R.id.ptgTitleBar;
        public static int ptgProgressBar = com.zj.zjsdk.R.id.ptgProgressBar;

        public static int ptgImgClose = com.zj.zjsdk.R.id.ptgImgClose;
        public static int ptgImgBack = com.zj.zjsdk.R.id.ptgImgBack;

        public static int ptgImgCover = com.zj.zjsdk.R.id.ptgImgCover;

        public static int ptgImgSource = com.zj.zjsdk.R.id.ptgImgSource;
        public static int ptgTvSource = com.zj.zjsdk.R.id.ptgTvSource;

        public static int ptgTvTitle = com.zj.zjsdk.R.id.ptgTvTitle;

        public static int ptgWebRightTitle = com.zj.zjsdk.R.id.ptgWebRightTitle;
        public static int ptgWebRightImg = com.zj.zjsdk.R.id.ptgWebRightImg;

        public static int ptgVideoView = com.zj.zjsdk.R.id.ptgVideoView;
        public static int ptgVideoNiceVideoPlayer = com.zj.zjsdk.R.id.ptgVideoNiceVideoPlayer;
        public static int ptgVideoCenterStart = com.zj.zjsdk.R.id.ptgVideoCenterStart;
        public static int ptgVideoImage = com.zj.zjsdk.R.id.ptgVideoImage;
        public static int ptgVideoRetry = com.zj.zjsdk.R.id.ptgVideoRetry;
        public static int ptgVideoLoadText = com.zj.zjsdk.R.id.ptgVideoLoadText;
        public static int ptgVideoError = com.zj.zjsdk.R.id.ptgVideoError;
        public static int ptgVideoLoading = com.zj.zjsdk.R.id.ptgVideoLoading;
        public static int ptgVideoChangePositionProgress = com.zj.zjsdk.R.id.ptgVideoChangePositionProgress;

        public static int ptgCoverLayout1 = com.zj.zjsdk.R.id.ptgCoverLayout1;
        public static int ptgImgCover1 = com.zj.zjsdk.R.id.ptgImgCover1;
        public static int ptgCoverLayout2 = com.zj.zjsdk.R.id.ptgCoverLayout2;
        public static int ptgImgCover2 = com.zj.zjsdk.R.id.ptgImgCover2;
        public static int ptgCoverLayout3 = com.zj.zjsdk.R.id.ptgCoverLayout3;
        public static int ptgImgCover3 = com.zj.zjsdk.R.id.ptgImgCover3;

        public static int ptgNotifyTextContent = com.zj.zjsdk.R.id.ptgNotifyTextContent;

        public static int ptgShakeLayout = com.zj.zjsdk.R.id.ptgShakeLayout;
        public static int ptgShakeIv = com.zj.zjsdk.R.id.ptgShakeIv;

        public static int ptgSplashSkipFl = com.zj.zjsdk.R.id.ptgSplashSkipFl;
        public static int ptgSplashSec = com.zj.zjsdk.R.id.ptgSplashSec;
        public static int ptgSplashHotArea = com.zj.zjsdk.R.id.ptgSplashHotArea;
        public static int ptgSplashIv = com.zj.zjsdk.R.id.ptgSplashIv;
        public static int advertIv = com.zj.zjsdk.R.id.advertIv;

        public static int advertMaxLayout = com.zj.zjsdk.R.id.advertMaxLayout;

        public static int adTemplateWebView = com.zj.zjsdk.R.id.adTemplateWebView;

        public static int advertRootLayout = com.zj.zjsdk.R.id.advertRootLayout;
        public static int advertBtn = com.zj.zjsdk.R.id.advertBtn;

        public static int contentLayout = com.zj.zjsdk.R.id.contentLayout;

        public static int playButton = com.zj.zjsdk.R.id.playButton;
        public static int soundButton = com.zj.zjsdk.R.id.soundButton;
        public static int iconTextLayout = com.zj.zjsdk.R.id.iconTextLayout;
        public static int titleTv = com.zj.zjsdk.R.id.titleTv;
        public static int subtitleTv = com.zj.zjsdk.R.id.subtitleTv;
        public static int sourceIv = com.zj.zjsdk.R.id.sourceIv;
        public static int imageLayout = com.zj.zjsdk.R.id.imageLayout;
        public static int closeAdvertLayout = com.zj.zjsdk.R.id.closeAdvertLayout;

        public static int zj_native_view_tag = com.zj.zjsdk.R.id.zj_native_view_tag;
        public static int zj_doodle_view_tag = com.zj.zjsdk.R.id.zj_doodle_view_tag;


        public static int ptg_app_layout = com.zj.zjsdk.R.id.ptg_app_layout;
        public static int ptg_app_version_tv = com.zj.zjsdk.R.id.ptg_app_version_tv;
        public static int ptg_app_company_tv = com.zj.zjsdk.R.id.ptg_app_company_tv;
        public static int ptg_app_function_tv = com.zj.zjsdk.R.id.ptg_app_function_tv;
        public static int ptg_app_privacy_tv = com.zj.zjsdk.R.id.ptg_app_privacy_tv;
        public static int ptg_app_authority_tv = com.zj.zjsdk.R.id.ptg_app_authority_tv;
        public static int ptg_finished_app_layout = com.zj.zjsdk.R.id.ptg_finished_app_layout;
        public static int ptg_finished_app_version_tv = com.zj.zjsdk.R.id.ptg_finished_app_version_tv;
        public static int ptg_finished_app_company_tv = com.zj.zjsdk.R.id.ptg_finished_app_company_tv;
        public static int ptg_finished_app_function_tv = com.zj.zjsdk.R.id.ptg_finished_app_function_tv;
        public static int ptg_finished_app_privacy_tv = com.zj.zjsdk.R.id.ptg_finished_app_privacy_tv;
        public static int ptg_finished_app_authority_tv = com.zj.zjsdk.R.id.ptg_finished_app_authority_tv;

        public static int ptg_progress_ll = com.zj.zjsdk.R.id.ptg_progress_ll;
        public static int ptg_progress = com.zj.zjsdk.R.id.ptg_progress;
        public static int ptg_controller_btn = com.zj.zjsdk.R.id.ptg_controller_btn;

        public static int ptg_img_close = com.zj.zjsdk.R.id.ptg_img_close;
        public static int ptg_rl_bot1 = com.zj.zjsdk.R.id.ptg_rl_bot1;
        public static int ptg_reward_root = com.zj.zjsdk.R.id.ptg_reward_root;
        public static int ptg_reward_icon = com.zj.zjsdk.R.id.ptg_reward_icon;
        public static int ptg_tv_2 = com.zj.zjsdk.R.id.ptg_tv_2;
        public static int ptg_text_title = com.zj.zjsdk.R.id.ptg_text_title;
        public static int ptg_tv_3 = com.zj.zjsdk.R.id.ptg_tv_3;
        public static int ptg_cancel_btn = com.zj.zjsdk.R.id.ptg_cancel_btn;
        public static int ptg_continue_btn = com.zj.zjsdk.R.id.ptg_continue_btn;

        public static int ptg_bottom_bar = com.zj.zjsdk.R.id.ptg_bottom_bar;
        public static int ptg_bottom_bar_icon = com.zj.zjsdk.R.id.ptg_bottom_bar_icon;
        public static int ptg_bottom_bar_title = com.zj.zjsdk.R.id.ptg_bottom_bar_title;
        public static int ptg_bottom_bar_subtitle = com.zj.zjsdk.R.id.ptg_bottom_bar_subtitle;

        public static int ptg_video_reward_container = com.zj.zjsdk.R.id.ptg_video_reward_container;

        public static int ptg_close_iv = com.zj.zjsdk.R.id.ptg_close_iv;
        public static int ptg_shake_layout = com.zj.zjsdk.R.id.ptg_shake_layout;

        public static int ptg_reward_ad_download = com.zj.zjsdk.R.id.ptg_reward_ad_download;
        public static int ptg_finished_layout = com.zj.zjsdk.R.id.ptg_finished_layout;
        public static int ptg_finished_shake_layout = com.zj.zjsdk.R.id.ptg_finished_shake_layout;
        public static int ptg_finished_ad_icon = com.zj.zjsdk.R.id.ptg_finished_ad_icon;
        public static int ptg_finished_title = com.zj.zjsdk.R.id.ptg_finished_title;
        public static int ptg_finished_subtitle = com.zj.zjsdk.R.id.ptg_finished_subtitle;
        public static int ptg_close_layout = com.zj.zjsdk.R.id.ptg_close_layout;
        public static int ptg_finished_download = com.zj.zjsdk.R.id.ptg_finished_download;

        public static int ptg_reward_playable_loading = com.zj.zjsdk.R.id.ptg_reward_playable_loading;
        public static int ptg_top_mute = com.zj.zjsdk.R.id.ptg_top_mute;
        public static int ptg_top_countdown = com.zj.zjsdk.R.id.ptg_top_countdown;
        public static int ptg_ad_logo = com.zj.zjsdk.R.id.ptg_ad_logo;
        public static int ptg_title_tv = com.zj.zjsdk.R.id.ptg_title_tv;
        public static int ptg_source = com.zj.zjsdk.R.id.ptg_source;

        public static int ptg_cover = com.zj.zjsdk.R.id.ptg_cover;
        public static int ptg_sdk_ad_logo_iv = com.zj.zjsdk.R.id.ptg_sdk_ad_logo_iv;
        public static int ptg_sdk_ad_logo_tv = com.zj.zjsdk.R.id.ptg_sdk_ad_logo_tv;
        public static int bar_logo_layout = com.zj.zjsdk.R.id.bar_logo_layout;
        public static int end_logo_layout = com.zj.zjsdk.R.id.end_logo_layout;
        public static int ptg_splash_express_container = com.zj.zjsdk.R.id.ptg_splash_express_container;
        public static int ptgSplashShakeLayout = com.zj.zjsdk.R.id.ptgSplashShakeLayout;
        public static int ptgSplashShakeIv = com.zj.zjsdk.R.id.ptgSplashShakeIv;
    }

    public static final class STYLEABLE {

        public static int[] ZjPlaceholderImageView = com.zj.zjsdk.R.styleable.ZjPlaceholderImageView;

        public static int ZjPlaceholderImageView_zj_cornerRadius = com.zj.zjsdk.R.styleable.ZjPlaceholderImageView_zj_cornerRadius;
        public static int ZjPlaceholderImageView_zj_placeholderText = com.zj.zjsdk.R.styleable.ZjPlaceholderImageView_zj_placeholderText;
        public static int ZjPlaceholderImageView_zj_placeholderBackgroundColor = com.zj.zjsdk.R.styleable.ZjPlaceholderImageView_zj_placeholderBackgroundColor;
        public static int ZjPlaceholderImageView_zj_placeholderTextColor = com.zj.zjsdk.R.styleable.ZjPlaceholderImageView_zj_placeholderTextColor;
        public static int ZjPlaceholderImageView_zj_placeholderTextSize = com.zj.zjsdk.R.styleable.ZjPlaceholderImageView_zj_placeholderTextSize;

        public static int[] ZjRoundFrameLayoutStyle = com.zj.zjsdk.R.styleable.ZjRoundFrameLayoutStyle;

        public static int ZjRoundFrameLayoutStyle_zj_round_as_circle = com.zj.zjsdk.R.styleable.ZjRoundFrameLayoutStyle_zj_round_as_circle;
        public static int ZjRoundFrameLayoutStyle_zj_round_corner = com.zj.zjsdk.R.styleable.ZjRoundFrameLayoutStyle_zj_round_corner;
        public static int ZjRoundFrameLayoutStyle_zj_round_corner_top_left = com.zj.zjsdk.R.styleable.ZjRoundFrameLayoutStyle_zj_round_corner_top_left;
        public static int ZjRoundFrameLayoutStyle_zj_round_corner_top_right = com.zj.zjsdk.R.styleable.ZjRoundFrameLayoutStyle_zj_round_corner_top_right;
        public static int ZjRoundFrameLayoutStyle_zj_round_corner_bottom_left = com.zj.zjsdk.R.styleable.ZjRoundFrameLayoutStyle_zj_round_corner_bottom_left;
        public static int ZjRoundFrameLayoutStyle_zj_round_corner_bottom_right = com.zj.zjsdk.R.styleable.ZjRoundFrameLayoutStyle_zj_round_corner_bottom_right;
        public static int ZjRoundFrameLayoutStyle_zj_round_stroke_color = com.zj.zjsdk.R.styleable.ZjRoundFrameLayoutStyle_zj_round_stroke_color;
        public static int ZjRoundFrameLayoutStyle_zj_round_stroke_width = com.zj.zjsdk.R.styleable.ZjRoundFrameLayoutStyle_zj_round_stroke_width;
        public static int ZjRoundFrameLayoutStyle_zj_clip_background = com.zj.zjsdk.R.styleable.ZjRoundFrameLayoutStyle_zj_clip_background;
        public static int ZjRoundFrameLayoutStyle_zj_clip_padding = com.zj.zjsdk.R.styleable.ZjRoundFrameLayoutStyle_zj_clip_padding;
    }

    public static final class XML {

        public static int zj_core_file_path = com.zj.zjsdk.R.xml.zj_core_file_path;
    }

    public static final class LAYOUT {
        public static int zj_advert_logo = com.zj.zjsdk.R.layout.zj_advert_logo;
        public static int zj_dialog_close_video = com.zj.zjsdk.R.layout.zj_dialog_close_video;
        public static int zj_activity_web = com.zj.zjsdk.R.layout.zj_activity_web;
        public static int zj_activity_reward_video_landscape = com.zj.zjsdk.R.layout.zj_activity_reward_video_landscape;
        public static int zj_activity_reward_video_portrait = com.zj.zjsdk.R.layout.zj_activity_reward_video_portrait;
        public static int zj_activity_reward_video_bar_landscape = com.zj.zjsdk.R.layout.zj_activity_reward_video_bar_landscape;
        public static int zj_activity_reward_video_bar_portrait = com.zj.zjsdk.R.layout.zj_activity_reward_video_bar_portrait;
        public static int zj_activity_reward_video_web = com.zj.zjsdk.R.layout.zj_activity_reward_video_web;
        public static int zj_banner_view_image = com.zj.zjsdk.R.layout.zj_banner_view_image;
        public static int zj_banner_view_left_image = com.zj.zjsdk.R.layout.zj_banner_view_left_image;
        public static int zj_banner_view_text_float = com.zj.zjsdk.R.layout.zj_banner_view_text_float;
        public static int zj_banner_view_three_image = com.zj.zjsdk.R.layout.zj_banner_view_three_image;
        public static int zj_banner_view_top_image = com.zj.zjsdk.R.layout.zj_banner_view_top_image;
        public static int zj_splash_view = com.zj.zjsdk.R.layout.zj_splash_view;
        public static int zj_splash_video_view = com.zj.zjsdk.R.layout.zj_splash_video_view;
        public static int zj_splash_image_layout = com.zj.zjsdk.R.layout.zj_splash_image_layout;
        public static int zj_splash_webview_layout = com.zj.zjsdk.R.layout.zj_splash_webview_layout;
        public static int zj_feed_view = com.zj.zjsdk.R.layout.zj_feed_view;

        public static int zj_layout_interaction = com.zj.zjsdk.R.layout.zj_layout_interaction;
        public static int zj_activity_interaction = com.zj.zjsdk.R.layout.zj_activity_interaction;

        public static int zj_native_view_left_image = com.zj.zjsdk.R.layout.zj_native_view_left_image;
        public static int zj_native_view_left_text = com.zj.zjsdk.R.layout.zj_native_view_left_text;
        public static int zj_native_view_top_image = com.zj.zjsdk.R.layout.zj_native_view_top_image;
        public static int zj_native_view_top_text = com.zj.zjsdk.R.layout.zj_native_view_top_text;
        public static int zj_native_view_three_image = com.zj.zjsdk.R.layout.zj_native_view_three_image;
        public static int zj_native_view_text_float = com.zj.zjsdk.R.layout.zj_native_view_text_float;
        public static int zj_native_view_video = com.zj.zjsdk.R.layout.zj_native_view_video;
        public static int zj_native_view_control = com.zj.zjsdk.R.layout.zj_native_view_control;

        public static int zj_layout_web_view_left = com.zj.zjsdk.R.layout.zj_layout_web_view_left;
        public static int zj_layout_web_view_right = com.zj.zjsdk.R.layout.zj_layout_web_view_right;

        public static int zj_download_progress = com.zj.zjsdk.R.layout.zj_download_progress;
        public static int zj_dialog_download = com.zj.zjsdk.R.layout.zj_dialog_download;
        public static int zj_video_palyer_controller = com.zj.zjsdk.R.layout.zj_video_palyer_controller;

        public static int zj_reward_top_view = com.zj.zjsdk.R.layout.zj_reward_top_view;
        public static int zj_reward_shake = com.zj.zjsdk.R.layout.zj_reward_shake;
    }

    public static final class STYLE {
        public static int zj_style_alert_dialog = com.zj.zjsdk.R.style.zj_style_alert_dialog;
        public static int zj_style_progress_bar = com.zj.zjsdk.R.style.zj_style_progress_bar;
        public static int zj_style_activity_dialog = com.zj.zjsdk.R.style.zj_style_activity_dialog;
    }

    public static final class DRAWABLE {
        public static int zj_ic_player_center_start = com.zj.zjsdk.R.drawable.zj_ic_player_center_start;
        public static int zj_img_back_arrow = com.zj.zjsdk.R.drawable.zj_img_back_arrow;
        public static int zj_img_loading = com.zj.zjsdk.R.drawable.zj_img_loading;
        public static int zj_img_web_close = com.zj.zjsdk.R.drawable.zj_img_web_close;
        public static int zj_img_video_close = com.zj.zjsdk.R.drawable.zj_img_video_close;
        public static int zj_api_logo = com.zj.zjsdk.R.drawable.zj_api_logo;
        public static int zj_ic_download = com.zj.zjsdk.R.drawable.zj_ic_download;
        public static int zj_progress_bar = com.zj.zjsdk.R.drawable.zj_progress_bar;
        public static int zj_ic_player_mute = com.zj.zjsdk.R.drawable.zj_ic_player_mute;
        public static int zj_ic_player_unmute = com.zj.zjsdk.R.drawable.zj_ic_player_unmute;
        public static int zj_icon_close_home = com.zj.zjsdk.R.drawable.zj_icon_close_home;
        public static int zj_icon_rotating = com.zj.zjsdk.R.drawable.zj_icon_rotating;
        public static int zj_icon_shark = com.zj.zjsdk.R.drawable.zj_icon_shark;
        public static int zj_icon_reward = com.zj.zjsdk.R.drawable.zj_icon_reward;
    }
}
