/*
 * Declares a final holder class of int constants, each mapping one name to one distinct integer
 * ID, with no methods or state beyond these fields. Each field is static final and set from an int
 * literal, so each is a compile-time constant that other classes copy into their own bytecode.
 * Values rise by exactly one per field in declaration order, from 2131300682 to 2131301136, giving
 * 455 constants. Names are listed in plain ASCII order, so uppercase letters and digits sort
 * before underscore, and underscore sorts before lowercase.
 */
package com.obdario;

/**
 * The class holds no instance state and every member is a constant, so creating an instance gains
 * nothing. The fields are constant variables, so they may serve as switch case labels. Values are
 * all distinct, so any mix of them in one switch compiles without a duplicate-label error. Because
 * javac inlines such constants, changing a value here does not reach classes already compiled
 * against the old one until they are recompiled too.
 */
public final class R$id {
  /**
   * Lowest value in the class and the base of the sequence. Any field's position follows from its
   * value minus 2131300682. For example, multiply is 2131300703, which is 21 above the base, so it
   * is the 22nd constant.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131300682;

  public static final int mtrl_calendar_days_of_week = 2131300683;

  public static final int mtrl_calendar_frame = 2131300684;

  public static final int mtrl_calendar_main_pane = 2131300685;

  public static final int mtrl_calendar_months = 2131300686;

  public static final int mtrl_calendar_selection_frame = 2131300687;

  public static final int mtrl_calendar_text_input_frame = 2131300688;

  public static final int mtrl_calendar_year_selector_frame = 2131300689;

  public static final int mtrl_card_checked_layer_id = 2131300690;

  public static final int mtrl_child_content_container = 2131300691;

  public static final int mtrl_internal_children_alpha_tag = 2131300692;

  public static final int mtrl_picker_fullscreen = 2131300693;

  public static final int mtrl_picker_header = 2131300694;

  public static final int mtrl_picker_header_selection_text = 2131300695;

  public static final int mtrl_picker_header_title_and_selection = 2131300696;

  public static final int mtrl_picker_header_toggle = 2131300697;

  public static final int mtrl_picker_text_input_date = 2131300698;

  public static final int mtrl_picker_text_input_range_end = 2131300699;

  public static final int mtrl_picker_text_input_range_start = 2131300700;

  /**
   * Last of the twenty mtrl_ constants, 2131300682 through 2131300701. The next name,
   * multi_margin_view, sorts after them because the 'u' in "mu" comes after the 't' in "mt".
   */
  public static final int mtrl_picker_title_text = 2131300701;

  public static final int multi_margin_view = 2131300702;

  public static final int multiply = 2131300703;

  /**
   * musicSeekBar sorts before mute_sound_rel_text because 's' precedes 't'. The capital B plays no
   * part here, since the names already differ at the third letter.
   */
  public static final int musicSeekBar = 2131300704;

  public static final int mute_sound_rel_text = 2131300705;

  public static final int mute_sound_time_end = 2131300706;

  public static final int mute_sound_time_end_text = 2131300707;

  public static final int mute_sound_time_start = 2131300708;

  public static final int mute_sound_time_start_text = 2131300709;

  public static final int mute_sound_time_text = 2131300710;

  /**
   * The names myExprice, myName, myPhoto and myVisitNoUser take 2131300711 to 2131300714, ahead of
   * my_auth_photo_img at 2131300715. In ASCII, capital letters come before underscore. Keep the
   * spelling as written, because any reference must match it exactly.
   */
  public static final int myExprice = 2131300711;

  public static final int myName = 2131300712;

  public static final int myPhoto = 2131300713;

  public static final int myVisitNoUser = 2131300714;

  public static final int my_auth_photo_img = 2131300715;

  public static final int my_imagelook_img_love = 2131300716;

  public static final int my_imagelook_text_zan = 2131300717;

  public static final int my_layout_imagelook_zan = 2131300718;

  public static final int my_location_icon = 2131300719;

  public static final int my_noble_info = 2131300720;

  /**
   * myfashgrllery_list and its two companions (2131300721 to 2131300723) follow every my_ name
   * because lowercase 'f' sorts after underscore.
   */
  public static final int myfashgrllery_list = 2131300721;

  public static final int myfashgrllery_list_layout = 2131300722;

  public static final int myfashgrllery_list_scroll = 2131300723;

  public static final int myself_introduce_layout = 2131300724;

  public static final int myshowcar = 2131300725;

  public static final int myvideo = 2131300726;

  public static final int mywatch_angel_head_img = 2131300727;

  public static final int mywatch_angel_head_layout = 2131300728;

  public static final int mywatch_experience_num = 2131300729;

  public static final int mywatch_experience_progressBar = 2131300730;

  public static final int mywatch_progress = 2131300731;

  public static final int mywatch_title = 2131300732;

  /**
   * The bare name sorts first among the name-prefixed fields. nameLocationDetails and nameTextView
   * follow it, with uppercase after the bare word, and name_certification_tv comes after those,
   * with underscore after uppercase.
   */
  public static final int name = 2131300733;

  public static final int nameLocationDetails = 2131300734;

  public static final int nameTextView = 2131300735;

  /**
   * nameTextView, nameTextView1 and nameTextView2 are three separate constants, 2131300735 to
   * 2131300737. A digit suffix sorts directly after the bare name, so the numbered forms stay next
   * to it.
   */
  public static final int nameTextView1 = 2131300736;

  public static final int nameTextView2 = 2131300737;

  public static final int name_certification_tv = 2131300738;

  public static final int name_layout = 2131300739;

  public static final int name_tv = 2131300740;

  public static final int name_view = 2131300741;

  public static final int navBar = 2131300742;

  public static final int nav_controller_view_tag = 2131300743;

  public static final int nav_graph = 2131300744;

  public static final int nav_host_fragment = 2131300745;

  public static final int nav_host_fragment_container = 2131300746;

  public static final int navbar_leftButton = 2131300747;

  public static final int navigationView = 2131300748;

  public static final int navigation_header_container = 2131300749;

  public static final int nearby_radio = 2131300750;

  public static final int nestedBaseRecyclerView = 2131300751;

  public static final int nestedRecyclerView = 2131300752;

  public static final int nestedScrollView = 2131300753;

  public static final int net_speed = 2131300754;

  /**
   * never (2131300755) is an ordinary ID value like its neighbours. It is kept in sequence only by
   * its spelling.
   */
  public static final int never = 2131300755;

  public static final int newImageView = 2131300756;

  public static final int newMeaasgeCount = 2131300757;

  public static final int new_send_btn_box = 2131300758;

  public static final int next = 2131300759;

  public static final int next_tv = 2131300760;

  /**
   * nickName_tv (2131300761), nickname (2131300762) and nickname_tv (2131300764) differ only in
   * letter case or suffix. Java identifiers are case-sensitive, so these are distinct fields with
   * distinct values. Referring to one will never match a value stored under another.
   */
  public static final int nickName_tv = 2131300761;

  public static final int nickname = 2131300762;

  public static final int nickname_car = 2131300763;

  public static final int nickname_tv = 2131300764;

  public static final int noScroll = 2131300765;

  public static final int no_noble_box = 2131300766;

  public static final int no_noble_ico = 2131300767;

  public static final int noble_help = 2131300768;

  public static final int noble_ico = 2131300769;

  public static final int noble_level_layout = 2131300770;

  public static final int noble_svga = 2131300771;

  public static final int noblog_view = 2131300772;

  /**
   * none (2131300773) and normal (2131300774) sit side by side because "no" followed by 'n' sorts
   * before "no" followed by 'r'.
   */
  public static final int none = 2131300773;

  public static final int normal = 2131300774;

  public static final int not_disturb_linlayout_time = 2131300775;

  public static final int not_disturb_sound_rel_text = 2131300776;

  public static final int not_disturb_sound_text = 2131300777;

  public static final int not_disturb_time_end_text = 2131300778;

  public static final int not_disturb_time_start_text = 2131300779;

  public static final int noticeUnReadTv = 2131300780;

  public static final int notice_layout = 2131300781;

  public static final int notificationFloatingView = 2131300782;

  public static final int notificationView = 2131300783;

  public static final int notification_background = 2131300784;

  public static final int notification_main_column = 2131300785;

  public static final int notification_main_column_container = 2131300786;

  public static final int notification_message = 2131300787;

  /**
   * np__decrement and np__increment use a double underscore and hold 2131300788 and 2131300789.
   * The doubled underscore must be repeated exactly in any reference.
   */
  public static final int np__decrement = 2131300788;

  public static final int np__increment = 2131300789;

  public static final int nrv_medal = 2131300790;

  public static final int numIndicator = 2131300791;

  public static final int numIndicatorInside = 2131300792;

  public static final int num_layout = 2131300793;

  public static final int numberTextView = 2131300794;

  public static final int number_box = 2131300795;

  public static final int number_et = 2131300796;

  public static final int number_line = 2131300797;

  /**
   * off is 2131300798 and on is 2131300802. They are four apart because ok_tv and the two omnibox_
   * names sort between them.
   */
  public static final int off = 2131300798;

  public static final int ok_tv = 2131300799;

  public static final int omnibox_title_section = 2131300800;

  public static final int omnibox_url_section = 2131300801;

  public static final int on = 2131300802;

  public static final int oneAvatarIv = 2131300803;

  public static final int one_content_layout = 2131300804;

  /**
   * The one_ names come after oneAvatarIv because uppercase sorts before underscore. onekey_price
   * (2131300808) follows all of them, since lowercase 'k' sorts after underscore.
   */
  public static final int one_half = 2131300805;

  public static final int one_item_center_ll = 2131300806;

  public static final int one_quartern = 2131300807;

  public static final int onekey_price = 2131300808;

  public static final int online_tv = 2131300809;

  public static final int open = 2131300810;

  public static final int openVipButton = 2131300811;

  public static final int open_double = 2131300812;

  public static final int open_local = 2131300813;

  public static final int open_red_packet_group = 2131300814;

  public static final int open_result_empty_group = 2131300815;

  public static final int open_result_group = 2131300816;

  public static final int open_tv = 2131300817;

  public static final int operation_iv = 2131300818;

  public static final int operation_rv = 2131300819;

  public static final int operation_tv = 2131300820;

  /**
   * options1 to options3 are consecutive, 2131300821 to 2131300823. optionspicker follows at
   * 2131300824, since digits sort before lowercase letters.
   */
  public static final int options1 = 2131300821;

  public static final int options2 = 2131300822;

  public static final int options3 = 2131300823;

  public static final int optionspicker = 2131300824;

  public static final int orderImageView = 2131300825;

  public static final int orderTextView = 2131300826;

  public static final int otherLoginView = 2131300827;

  public static final int other_bind_tv = 2131300828;

  public static final int other_login_hint_layout = 2131300829;

  public static final int other_login_tv = 2131300830;

  public static final int outline = 2131300831;

  public static final int outmost_container = 2131300832;

  public static final int packed = 2131300833;

  public static final int pager = 2131300834;

  public static final int pager_apply = 2131300835;

  public static final int pager_dynamic = 2131300836;

  public static final int pager_dynamic_list = 2131300837;

  public static final int pager_find = 2131300838;

  public static final int pager_friend = 2131300839;

  public static final int pager_live = 2131300840;

  public static final int pager_nearby = 2131300841;

  public static final int pager_new_chat_msg = 2131300842;

  public static final int panelContainer = 2131300843;

  public static final int parallax = 2131300844;

  public static final int parent = 2131300845;

  public static final int parentPanel = 2131300846;

  public static final int parent_matrix = 2131300847;

  public static final int password_hint_tv = 2131300848;

  public static final int password_toggle = 2131300849;

  public static final int pause_btn = 2131300850;

  /**
   * pause_iv (2131300851) and puase_iv (2131301063, further down) are separate constants 212
   * apart. They are not interchangeable despite the similar spelling.
   */
  public static final int pause_iv = 2131300851;

  /**
   * payWebView (2131300852) and pay_web_view (2131300853) are two distinct IDs. A value stored
   * under one will not equal the other.
   */
  public static final int payWebView = 2131300852;

  public static final int pay_web_view = 2131300853;

  public static final int pb_intimacy = 2131300854;

  public static final int pb_notifiy_progress = 2131300855;

  public static final int pb_progress = 2131300856;

  public static final int pb_starting_img = 2131300857;

  public static final int peekHeight = 2131300858;

  public static final int percent = 2131300859;

  public static final int permission_view = 2131300860;

  public static final int person_cer_iv = 2131300861;

  public static final int person_certification_tv = 2131300862;

  /**
   * The person_ entries alternate between a bare name and its _info variant, for example
   * person_four at 2131300863 and person_four_info at 2131300864. The number words sort
   * alphabetically: four, one, three, two.
   */
  public static final int person_four = 2131300863;

  public static final int person_four_info = 2131300864;

  public static final int person_one = 2131300865;

  public static final int person_one_info = 2131300866;

  public static final int person_three = 2131300867;

  public static final int person_three_info = 2131300868;

  public static final int person_two = 2131300869;

  public static final int person_two_info = 2131300870;

  public static final int pgv_live = 2131300871;

  public static final int phone_cer_iv = 2131300872;

  public static final int phone_num_layout = 2131300873;

  public static final int phone_tv = 2131300874;

  public static final int photoFrame = 2131300875;

  public static final int photo_all_layout = 2131300876;

  public static final int photo_button = 2131300877;

  public static final int photo_button_all = 2131300878;

  public static final int photo_button_box = 2131300879;

  public static final int photo_praise = 2131300880;

  public static final int photo_praise2 = 2131300881;

  public static final int photo_recycler_view = 2131300882;

  public static final int photo_share = 2131300883;

  public static final int photo_tip_view = 2131300884;

  public static final int photo_title = 2131300885;

  public static final int photo_title_below_line = 2131300886;

  public static final int photo_title_tv = 2131300887;

  public static final int pic_hint_tv = 2131300888;

  public static final int pic_iv = 2131300889;

  public static final int picture = 2131300890;

  public static final int pictureEffectView = 2131300891;

  public static final int picture_id_preview = 2131300892;

  public static final int picture_image = 2131300893;

  public static final int picture_layout = 2131300894;

  public static final int picture_left_back = 2131300895;

  public static final int picture_recycler = 2131300896;

  public static final int picture_right = 2131300897;

  public static final int picture_title = 2131300898;

  public static final int picture_tv_cancel = 2131300899;

  public static final int picture_tv_img_num = 2131300900;

  public static final int picture_tv_ok = 2131300901;

  public static final int picture_tv_photo = 2131300902;

  public static final int picture_tv_video = 2131300903;

  public static final int picture_viewpager = 2131300904;

  public static final int pin = 2131300905;

  public static final int pinnedListView = 2131300906;

  public static final int pkBgView = 2131300907;

  public static final int place_view = 2131300908;

  public static final int placeholderView = 2131300909;

  public static final int plain = 2131300910;

  public static final int play = 2131300911;

  public static final int playButton = 2131300912;

  public static final int playImageView = 2131300913;

  public static final int play_btn = 2131300914;

  public static final int play_iv = 2131300915;

  public static final int play_model_iv = 2131300916;

  public static final int play_rl = 2131300917;

  public static final int play_surfaceV = 2131300918;

  public static final int play_voice_recorder_pbar = 2131300919;

  public static final int playerView = 2131300920;

  public static final int player_view = 2131300921;

  public static final int playingImageView = 2131300922;

  public static final int plv_applymic = 2131300923;

  public static final int plv_blog_list = 2131300924;

  public static final int plv_datalist = 2131300925;

  public static final int plv_gift_list = 2131300926;

  public static final int plv_guard_user_list = 2131300927;

  public static final int plv_invited = 2131300928;

  public static final int plv_list = 2131300929;

  public static final int plv_live = 2131300930;

  public static final int plv_nearby_user_list = 2131300931;

  public static final int pmv = 2131300932;

  public static final int pointsBalanceTextView = 2131300933;

  public static final int pop_dec_tv = 2131300934;

  public static final int position_address_view = 2131300935;

  public static final int position_icon = 2131300936;

  public static final int position_map_image = 2131300937;

  public static final int position_name_view = 2131300938;

  public static final int posters_rv = 2131300939;

  public static final int posters_share_layout = 2131300940;

  public static final int posters_share_tv = 2131300941;

  public static final int preview_image = 2131300942;

  public static final int preview_image_hint_tv = 2131300943;

  public static final int preview_image_tv = 2131300944;

  public static final int preview_pager = 2131300945;

  public static final int preview_video = 2131300946;

  public static final int price_box = 2131300947;

  public static final int privacy_setting_view = 2131300948;

  public static final int private_image = 2131300949;

  public static final int private_image_black_bg = 2131300950;

  public static final int private_image_iv = 2131300951;

  public static final int private_image_pb = 2131300952;

  public static final int private_image_progress = 2131300953;

  public static final int privilege_level_layout = 2131300954;

  public static final int privilege_level_star = 2131300955;

  /**
   * progressBar (2131300956) and progress_bar (2131300959) are different values. Names that differ
   * only by camel case against underscore never share an ID in this class.
   */
  public static final int progressBar = 2131300956;

  public static final int progressBarRecord = 2131300957;

  public static final int progressView = 2131300958;

  public static final int progress_bar = 2131300959;

  public static final int progress_circular = 2131300960;

  public static final int progress_horizontal = 2131300961;

  public static final int progress_icon = 2131300962;

  public static final int progress_iv = 2131300963;

  public static final int progress_real_cv = 2131300964;

  public static final int progress_svga = 2131300965;

  public static final int progress_tv = 2131300966;

  public static final int progressbar_spray_track = 2131300967;

  /**
   * progresssView, with three s, is 2131300968. progressView, at 2131300958, is a different
   * constant 10 lower. Each spelling must be used exactly as written.
   */
  public static final int progresssView = 2131300968;

  public static final int progresssView_progress = 2131300969;

  public static final int promote_desc_tv = 2131300970;

  public static final int promote_iv = 2131300971;

  public static final int promote_recycle_com = 2131300972;

  public static final int promote_sc_view = 2131300973;

  public static final int promote_title_tv = 2131300974;

  /**
   * First of 88 consecutive ptg-prefixed constants, 2131300975 through 2131301062. Within the
   * block, the camel-case ptgX names all come before the ptg_ names, because uppercase sorts
   * before underscore.
   */
  public static final int ptgAdvertLayout = 2131300975;

  public static final int ptgCoverLayout = 2131300976;

  public static final int ptgCoverLayout1 = 2131300977;

  public static final int ptgCoverLayout2 = 2131300978;

  public static final int ptgCoverLayout3 = 2131300979;

  public static final int ptgImgBack = 2131300980;

  public static final int ptgImgClose = 2131300981;

  public static final int ptgImgCover = 2131300982;

  public static final int ptgImgCover1 = 2131300983;

  public static final int ptgImgCover2 = 2131300984;

  public static final int ptgImgCover3 = 2131300985;

  public static final int ptgImgSource = 2131300986;

  public static final int ptgNotifyTextContent = 2131300987;

  public static final int ptgProgressBar = 2131300988;

  public static final int ptgRootAdvertLayout = 2131300989;

  public static final int ptgRootView = 2131300990;

  public static final int ptgShakeIv = 2131300991;

  public static final int ptgShakeLayout = 2131300992;

  public static final int ptgSkipLayout = 2131300993;

  public static final int ptgSplashHotArea = 2131300994;

  public static final int ptgSplashIv = 2131300995;

  public static final int ptgSplashSec = 2131300996;

  public static final int ptgSplashShakeIv = 2131300997;

  public static final int ptgSplashShakeLayout = 2131300998;

  public static final int ptgSplashSkipFl = 2131300999;

  /**
   * ptgTitleBar is 2131301000, and the sequence continues across the thousand boundary without a
   * gap. ptgSplashSkipFl, just above it, is 2131300999.
   */
  public static final int ptgTitleBar = 2131301000;

  public static final int ptgTvSource = 2131301001;

  public static final int ptgTvTitle = 2131301002;

  public static final int ptgVideoCenterStart = 2131301003;

  public static final int ptgVideoChangePositionProgress = 2131301004;

  public static final int ptgVideoError = 2131301005;

  public static final int ptgVideoImage = 2131301006;

  public static final int ptgVideoLoadText = 2131301007;

  public static final int ptgVideoLoading = 2131301008;

  public static final int ptgVideoNiceVideoPlayer = 2131301009;

  public static final int ptgVideoRetry = 2131301010;

  public static final int ptgVideoView = 2131301011;

  public static final int ptgWebRightImg = 2131301012;

  public static final int ptgWebRightTitle = 2131301013;

  /**
   * ptg_ad_logo (2131301014) opens the underscore half of the ptg block. It follows
   * ptgWebRightTitle (2131301013) because 'W' sorts before underscore.
   */
  public static final int ptg_ad_logo = 2131301014;

  public static final int ptg_app_authority_tv = 2131301015;

  public static final int ptg_app_company_tv = 2131301016;

  public static final int ptg_app_function_tv = 2131301017;

  public static final int ptg_app_layout = 2131301018;

  public static final int ptg_app_privacy_tv = 2131301019;

  public static final int ptg_app_version_tv = 2131301020;

  public static final int ptg_bottom_bar = 2131301021;

  public static final int ptg_bottom_bar_icon = 2131301022;

  public static final int ptg_bottom_bar_subtitle = 2131301023;

  public static final int ptg_bottom_bar_title = 2131301024;

  public static final int ptg_cancel_btn = 2131301025;

  public static final int ptg_close_iv = 2131301026;

  public static final int ptg_close_layout = 2131301027;

  public static final int ptg_continue_btn = 2131301028;

  public static final int ptg_controller_btn = 2131301029;

  public static final int ptg_cover = 2131301030;

  public static final int ptg_finished_ad_icon = 2131301031;

  public static final int ptg_finished_app_authority_tv = 2131301032;

  public static final int ptg_finished_app_company_tv = 2131301033;

  public static final int ptg_finished_app_function_tv = 2131301034;

  public static final int ptg_finished_app_layout = 2131301035;

  public static final int ptg_finished_app_privacy_tv = 2131301036;

  public static final int ptg_finished_app_version_tv = 2131301037;

  public static final int ptg_finished_download = 2131301038;

  public static final int ptg_finished_layout = 2131301039;

  public static final int ptg_finished_shake_layout = 2131301040;

  public static final int ptg_finished_subtitle = 2131301041;

  public static final int ptg_finished_title = 2131301042;

  public static final int ptg_img_close = 2131301043;

  /**
   * ptg_progress and ptg_progress_ll are 2131301044 and 2131301045. A bare name always sorts just
   * before its own underscore-suffixed form here.
   */
  public static final int ptg_progress = 2131301044;

  public static final int ptg_progress_ll = 2131301045;

  public static final int ptg_reward_ad_download = 2131301046;

  public static final int ptg_reward_icon = 2131301047;

  public static final int ptg_reward_playable_loading = 2131301048;

  public static final int ptg_reward_root = 2131301049;

  public static final int ptg_rl_bot1 = 2131301050;

  public static final int ptg_sdk_ad_logo_iv = 2131301051;

  public static final int ptg_sdk_ad_logo_tv = 2131301052;

  public static final int ptg_shake_layout = 2131301053;

  public static final int ptg_source = 2131301054;

  public static final int ptg_splash_express_container = 2131301055;

  public static final int ptg_text_title = 2131301056;

  public static final int ptg_title_tv = 2131301057;

  public static final int ptg_top_countdown = 2131301058;

  public static final int ptg_top_mute = 2131301059;

  public static final int ptg_tv_2 = 2131301060;

  public static final int ptg_tv_3 = 2131301061;

  public static final int ptg_video_reward_container = 2131301062;

  /**
   * puase_iv (2131301063) follows the last ptg_ constant because "pu" sorts after "pt".
   * public_contact_head follows next, because 'a' comes before 'b'.
   */
  public static final int puase_iv = 2131301063;

  public static final int public_contact_head = 2131301064;

  public static final int public_contact_head_mask = 2131301065;

  public static final int public_login_input_layout = 2131301066;

  public static final int public_more_bg = 2131301067;

  public static final int public_share1 = 2131301068;

  public static final int public_share2 = 2131301069;

  public static final int public_share3 = 2131301070;

  public static final int public_titlebar_layou_title = 2131301071;

  public static final int public_titlebar_layout = 2131301072;

  public static final int public_user_detail_guardlist_box = 2131301073;

  public static final int public_user_detail_medallist_box = 2131301074;

  public static final int public_user_detail_otherlist_box = 2131301075;

  public static final int public_view_imagelook_load_img = 2131301076;

  public static final int public_view_imagelook_load_main = 2131301077;

  public static final int public_view_imagelook_load_probar = 2131301078;

  /**
   * The four pull direction names hold 2131301079 to 2131301082. Their order comes from ASCII
   * sorting of the names: pullDown, pullFromEnd, pullFromStart, pullUp. It does not follow any
   * geometric order of the directions.
   */
  public static final int pullDownFromTop = 2131301079;

  public static final int pullFromEnd = 2131301080;

  public static final int pullFromStart = 2131301081;

  public static final int pullUpFromBottom = 2131301082;

  public static final int pull_live_red_record_list = 2131301083;

  public static final int pull_live_reddetail_list = 2131301084;

  public static final int pull_refresh_grid = 2131301085;

  public static final int pull_refresh_list = 2131301086;

  public static final int pull_to_refresh_image = 2131301087;

  public static final int pull_to_refresh_progress = 2131301088;

  public static final int pull_to_refresh_sub_text = 2131301089;

  public static final int pull_to_refresh_text = 2131301090;

  public static final int pull_user_list = 2131301091;

  public static final int purple_img = 2131301092;

  /**
   * push_big_ names run from 2131301093 to 2131301103, and push_pure_ follows from 2131301104,
   * since 'b' sorts before 'p'.
   */
  public static final int push_big_bigtext_defaultView = 2131301093;

  public static final int push_big_bigview_defaultView = 2131301094;

  public static final int push_big_defaultView = 2131301095;

  public static final int push_big_notification = 2131301096;

  public static final int push_big_notification_content = 2131301097;

  public static final int push_big_notification_date = 2131301098;

  public static final int push_big_notification_icon = 2131301099;

  public static final int push_big_notification_icon2 = 2131301100;

  public static final int push_big_notification_title = 2131301101;

  public static final int push_big_pic_default_Content = 2131301102;

  public static final int push_big_text_notification_area = 2131301103;

  public static final int push_pure_bigview_banner = 2131301104;

  public static final int push_pure_bigview_expanded = 2131301105;

  public static final int push_pure_close = 2131301106;

  public static final int pv_count_time = 2131301107;

  /**
   * pwdView heads five related constants, 2131301108 to 2131301112. The bare name is followed by
   * its _ensure, _new, _new_ensure and _old variants in ASCII order.
   */
  public static final int pwdView = 2131301108;

  public static final int pwdView_ensure = 2131301109;

  public static final int pwdView_new = 2131301110;

  public static final int pwdView_new_ensure = 2131301111;

  public static final int pwdView_old = 2131301112;

  public static final int qq_divider_line_one = 2131301113;

  public static final int quality_view = 2131301114;

  public static final int question_iv = 2131301115;

  public static final int question_tv = 2131301116;

  public static final int quickMsgGuideView = 2131301117;

  /**
   * quickTv (2131301118) sorts ahead of the quick_ names because uppercase 'T' comes before
   * underscore.
   */
  public static final int quickTv = 2131301118;

  public static final int quick_bind_other_tv = 2131301119;

  public static final int quick_bind_tv = 2131301120;

  public static final int quick_message_btn = 2131301121;

  public static final int quick_phone_layout = 2131301122;

  public static final int quick_phone_tv = 2131301123;

  public static final int quick_telecom_tv = 2131301124;

  public static final int quit_btn = 2131301125;

  public static final int radarView = 2131301126;

  public static final int rader_bag_round = 2131301127;

  public static final int rader_bag_round_top_tv = 2131301128;

  /**
   * radio, radio1, radio2 and radio_button0 to radio_button4 run consecutively from 2131301129.
   * Digits sort before underscore, so the numbered radio forms come first.
   */
  public static final int radio = 2131301129;

  public static final int radio1 = 2131301130;

  public static final int radio2 = 2131301131;

  public static final int radio_button0 = 2131301132;

  public static final int radio_button1 = 2131301133;

  public static final int radio_button2 = 2131301134;

  public static final int radio_button3 = 2131301135;

  /**
   * Highest value in the class, 2131301136, which is 454 above the base 2131300682, so it is the
   * 455th constant. All values fit in a positive int, with 16182511 left below Integer.MAX_VALUE.
   * Still, treat them as opaque keys, because adding two of them overflows int. For example,
   * 2131300682 plus 2131300683 exceeds 2147483647.
   */
  public static final int radio_button4 = 2131301136;
}
