/*
 * Holds a large, flat set of app settings as public fields named in snake_case, alongside many
 * static nested classes that group related settings. Most flags are Strings holding "1" or "0". A
 * subset of getters turns a flag into a boolean by comparing it with fixed text, so null, empty or
 * any other text reads as off; the remaining getters return the raw String for the caller to
 * interpret. Fields with an initializer hold that value until a setter or direct assignment
 * replaces it, and fields without one stay null. Getters return the nested objects themselves
 * rather than copies, so a change made through one reference is seen by every holder of the same
 * instance.
 */
package com.obdario.common.entity;

import android.text.TextUtils;

import com.rensavio.im.data.avc.VideoConfigData;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.CallEvaluationGradeInfoBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.LiveBottomMenu;
import com.obdario.common.model.bean.NearlistFloating;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.express.data.bean.ExpressionConfigBean;
import com.obdario.nearby.entity.HomeTopFucEntity;
import com.obdario.nearby.model.SearchConfigData;
import com.obdario.pay.model.RechargeData;
import com.obdario.ranking.entity.RankingListType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * AfterBean 登录后接口信息实体类
 */
public class AfterBean extends BaseBean implements Serializable {

    /**
     * Spells the same "1" that nearly all boolean-style getters here compare against. Comparing a
     * field with this constant or with the literal gives the same result, because the comparison
     * is plain string equality.
     */
    public static final String FIRST_Y = "1";
    /**
     * Counterpart "0". isDynamicLargeOriginal is the one boolean getter in this class that tests
     * for "0" rather than "1", so reading its field needs the opposite expectation.
     */
    public static final String FIRST_N = "0";

    /**
     * Held as text with no initializer, so it is null until assigned and getCan_only_text_blog
     * returns that null as is. Callers comparing it should put the literal first, as in
     * "1".equals(value), so that a null value does not throw.
     */
    public String                       can_only_text_blog;                                         //是否可以只写文字发布动态：（1：是 0：否）
    public String                       avatar_rotation;                                            //是否旋转头像 （0,1），0不会，1会
    public String                       watch_help_url;                                             //神秘用户引导页
    public String                       is_show_edit_aboutme;                                       //1(不隐藏修改按钮),0(隐藏修改按钮)
    /**
     * Starts at "1", so the enabled case is what callers see until a "0" is assigned.
     * getForeground_service returns the raw text rather than a boolean, so the comparison is left
     * to the caller.
     */
    public String                       foreground_service = "1";                                   //是否启动前台服务 （0-不启用 1-启用）
    /**
     * Read as a boolean through getDismiss_dialog_title, which is true only for exactly "1". The
     * note pairs "1" with keeping the title, so the default "0" makes the getter return false, the
     * case where the title is removed.
     */
    public String                       dismiss_dialog_title = "0";                                 //是否去除dialog的title（1 不去, 0 去）
    public String                       emoji_type;                                                 //是否启用Emoji表情 1：启用，0：不启用
    /**
     * Has no initializer and no note. It stays null until assigned, and
     * getCategory_local_notification hands it back unchanged.
     */
    public String                       category_local_notification;
    public String                       message_list_avatar_tag;                                    //消息列表是否显示头像标签， 0不显示 1显示
    public String                       message_list_receive_like;                                  //消息列表，收到喜欢的消息是否显示,0不显示,1显示
    /**
     * Starts at "1", so the badge display is on by default; the getter returns the raw text.
     */
    public String                       message_list_family_sign = "1";                             //是否在消息、家族列表显示会员或者贵族标识
    public String                       message_push_list_receive_like;                             //收到聊天消息时，消息列表是否显示,1:显示，0：不显示
    /**
     * Held as text. The default "1" is the combined layout listed in the note, and no check here
     * limits the field to the two listed codes.
     */
    public String                       payment_style = "1";                                        //支付方式显示类型 2:微信、支付宝单独显示 1:微信、支付宝整合显示
    /**
     * Null until assigned, unlike about_item, which starts as an empty list; anything that
     * iterates these evaluation lists needs a null check first.
     */
    public List<CallEvaluationGradeInfoBean> video_mark_desc;                                              //视频评价
    public List<CallEvaluationGradeInfoBean> audio_mark_desc;                                              //语音评价
    /**
     * Null until assigned; getNearlist_floating returns the stored reference without a fallback
     * object.
     */
    public NearlistFloating             nearlist_floating;                                          // 附近列表闪电消息功能
    public String                       chat_show_talk_button;                                      // 聊天时会话列表的话题按钮  0不可以，1可以
    /**
     * Starts at "1", the first layout in the note; "2" selects the second. No other value is
     * rejected here.
     */
    public String                       main_tab_header_info = "1";                                 //首页tab头部 1：首页、消息、家族、我的 2：速配、动态 默认为1
    /**
     * Starts at "0", the page's own default tab; "1" and "2" pick the tabs named in the note.
     */
    public String                       tab_message_header = "0";                                   //消息页面的tab头 0:页面默认tab 1:system 2:chat
    /**
     * Held by reference and null until assigned. getRedpoint_set_list returns it directly, so a
     * change made through that object is seen by every reader of this instance.
     */
    public RedPointBean                 redpoint_set_list;                                          // 小红点设置
    /**
     * Null until assigned. WordLimit keeps both of its limits as text, so any numeric limit has to
     * be parsed by whoever applies it.
     */
    public WordLimit                    word_limit;                                                 //根据场景限制发言字数
    public String                       light_switch;                                               //推荐语开关
    public String                       light_reply_text;                                           //系统回复的话
    public String                       accost_vibrate_enable;                                      //打招呼推送到达时前台震动 1启用，0不启用
    public String                       accost_push_text;                                           //打招呼推送的文本
    public String                       accost_show_times;                                          //打招呼成功跳转到聊天的次数
    /**
     * Starts at "2", the feed-flow mode named in the note; getAccost_type returns the text
     * unchanged.
     */
    public String                       accost_type              = "2";                             //"1"：非feed流打招呼,"2": feed流打招呼
    /**
     * Starts at "1", so the text request is on until a "0" arrives.
     */
    public String                       text_accost_status       = "1";                             //feed流文字索要状态 ，1开，0关，默认1
    /**
     * Starts at "1", which turns the glow effect on by default.
     */
    public String                       light_flash              = "1";                             //消息列表光效 1开，0关，默认1
    /**
     * Starts as an empty string rather than null, so String methods can be called on it before
     * anything is assigned; empty is the not-set case.
     */
    public String                       batch_accost_button      = "";                              //批量打招呼按钮 ，如“打招呼”
    /**
     * Starts at "0", which keeps the family refresh off; despite the word time in the name, the
     * note treats it as a 0/1 switch.
     */
    public String                       join_family_time         = "0";                             //做任务成功，刷新家族状态间隔. 0-关闭做任务刷新家族状态; 1-打开做任务刷新家族状态
    /**
     * No initializer, so it is null until assigned; the note gives "1" as use and "0" as not use.
     */
    public String                       use_video_type;                                             //多视频设置 1使用 0不使用
    public String                       signsound_title;                                            //个人描述弹窗的语音标题
    public String                       signsound_button;                                           //个人描述弹窗的语音退出按钮
    public String                       signsound_checking_notice;                                  //个人描述弹窗的语音审核通知
    public String                       signtext_default;                                           //个人描述的默认内容
    /**
     * Null until assigned; getLucky_box returns the stored reference, and nothing here reloads it.
     */
    public LuckyBox                     lucky_box;                                                  //lucky_box 转盘数据，注意只需要在主界面进来调用一次接口存下。
    public String                       blog_show_type           = "1";                             //动态发现页默认显示tab,1：热门（默认） 2：关注
    /**
     * The only camelCase field name here; its getter getRewardDelayTime and its setter follow the
     * same spelling. It is held as text, so the interval has to be parsed before use.
     */
    public String                       rewardDelayTime;                                            //动态打赏间隔时间
    public String                       sm_room_enable;                                             //后台直播间敏感词  0关1开
    public String                       sm_chat_enable;                                             //后台聊天文字敏感词 0关1开
    /**
     * Starts as an empty ArrayList, so getAbout_item returns a non-null list until setAbout_item
     * is given null. setAbout_item stores the caller's list itself, so later changes to that list
     * show through here.
     */
    public List<AboutItem>              about_item               = new ArrayList<>();               //关于页面参数
    /**
     * Read as a boolean through getUse_upload_info. The default "1" makes it true; "0", null or
     * any other text makes it false.
     */
    public String                       use_upload_info = "1";                                      //上传处理是否使用优化后的接口 "0":非，"1":是

    /**
     * List of QuitPopup entries, null until assigned. Each entry's type is compared against the
     * QuitPopup TYPE_ constants.
     */
    public List<QuitPopup> quit_popup;// 首页退出弹框
    public String                       show_message_redbag;                                        // 是否在消息列表显示模拟红包
    public String                       vivo_push_intercept = "1";                                   // vivo 通知消息无法撤回问题，0代表删除。1代表拦截
    /**
     * Starts at "1", so the list upload path is allowed by default; returned raw by its getter.
     */
    public String can_upload_msg_list_count = "1";    // 秒聊页是否可以封装list上传 1-可以，默认1
    /**
     * Starts at "1"; returned raw by getUse_msg_fragment_optimize.
     */
    public String use_msg_fragment_optimize = "1";    //是否使用消息列表优化，0为不使用，1为使用.默认1

    /**
     * Starts at "1", so remark text is used unless a "0" is assigned.
     */
    public String                       push_use_user_remark = "1";                                 // 是否需要使用备注信息,0不需要,1需要,默认1

    /**
     * Note the direction: "1" is the older scrolling behavior and is the default, while "0"
     * selects the newer one.
     */
    public String  userinfo_scroll_option = "1";//1  原滚动方式   0  新滚动方式


    /**
     * No initializer, so it is null until assigned. Null, like "0", is not "1", so a caller that
     * tests for "1" treats an absent value as not allowed.
     */
    public String set_remark_without_focus; // 对非关注好友是否可以设置备注/修改备注，0不能，1可以

    /**
     * Starts at "2", the nested layout named in the note.
     */
    public String medal_page_style = "2"; //勋章和超能力的显示方式     1平级显示   2嵌套显示
    /**
     * An int rather than text, so a missing value reads as 0, the disabled case, and no string
     * comparison is involved; getSearch_enable returns it unchanged.
     */
    public int search_enable = 0;       // 兴趣搜索功能启用 1启用，0不启用 默认为0
    /**
     * Starts at "1", so background audio is played by default.
     */
    public String play_front_push_audio = "1";      //其他推送来电时是否对方在播放背景声音 1-播放，0-不播放
    /**
     * Starts at "1", so the upload happens unless a "0" is assigned.
     */
    public String do_with_intimacy_page = "1"; //亲密度页面下点任何按钮都上传亲密度，1是上传，0是不上传


    /**
     * Starts at "0", so the arrow is hidden unless turned on; the timing and count fields below
     * only matter when it is shown.
     */
    public String next_unread_button_show = "0";// 直播间消息列表箭头显示策略 0不显示，1显示
    /**
     * Held as text. The default "3" gives the three-second auto-hide from the note, "0" turns
     * auto-hide off, and the value has to be parsed before it can be used as a delay.
     */
    public String next_unread_button_show_time = "3";// 消息列表箭头自动消失时间：0不自动消失  3秒  4秒  5秒
    /**
     * Same encoding as the auto-hide time above but applied after a tap: "0" means no auto-hide
     * and the default is "3".
     */
    public String manual_unread_show_time = "3";// 消息列表箭头点击消失时间：0不自动消失  3秒  4秒  5秒
    /**
     * Text for a message count; with the default "5" the arrow appears once five messages qualify,
     * and the value has to be parsed before comparing it with a count.
     */
    public String next_unread_button_show_count = "5"; // 出现多少条消息列表显示箭头
    /**
     * Starts at "1", so quick replies are delivered by default.
     */
    public String quick_message = "1";// 是否下发快捷回复内容,1-下发,0-不下发
    /**
     * Starts at "1"; returned raw by getUse_msg_unread_optimize.
     */
    public String use_msg_unread_optimize = "1";    // 消息列表消息显示未读优化开关，1使用，0不使用，默认1
    /**
     * Null until assigned. It is a list of keys, so callers need a null check before a contains
     * lookup.
     */
    public List<String> default_avatar_key;//默认头像对应的key集合
    /**
     * Null until assigned; an empty list and a null list both mean nothing is on the blacklist
     * only if the caller treats them alike.
     */
    public List<String> ad_ban_platform;//开屏气泡广告黑名单
    /**
     * Starts at "0", so the avatar is not shown by default.
     */
    public String user_native_real_man = "0";//大熊头像 0不展示，1展示
    public String userpage_del_num_cache;//是否优化个人页面头像删除 0：不优化  1优化
    public String avatar_verify_apply_desc;// 头像审核弹框文案
    /**
     * Starts with a built-in caption, so the text can be displayed before any value is assigned;
     * setPic_check_text may replace it with null.
     */
    public String pic_check_text = "阅后即焚"; // 图片审核文案
    public String show_chat_position; // 聊天页顶部是否显示位置  0不展示 1展示
    public String show_chat_emoji_fit_xy; // 聊天页表情是否置底  0否 1是
    public String show_chat_gallery_icon; // 聊天页左下角图标是否展示画廊  0否 1是
    public String show_chat_big_emoji; // 聊天页是否显示大表情功能  0否 1是
    public String show_chat_game_icon; // 聊天页左下角的游戏图标是否显示  0否 1是
    public String show_chat_info_card; // 聊天页左下角是否显示资料卡   0不展示  1展示
    public String show_chat_chatterbox_icon; // 聊天页表情下方是否显示话题开始在说图标  0否 1是
    /**
     * No initializer or value codes; it stays null until assigned and is returned raw.
     */
    public String call_no_push; //接通1V1通话时关闭其他来电推送
    public String show_signin_entrance; // 是否展示签到入口 0不显示   1显示
    public String user_accost_animation;//是否展示用户主页未打招呼弹框動畫 1开启 0关闭
    public String user_accost_animation_type; // 未打招呼时点击后是否开启动画 1开启  0不开启
    /**
     * Note the inverted encoding: "1" means do not start the service, and the default null is
     * neither code.
     */
    public String not_start_service_with_bg;// 应用在后台时不启动前台服务 0:启动 1:不启动
    /**
     * Null until assigned. IntimacyList itself defaults is_show to "1", but that default only
     * exists once an IntimacyList is created and assigned here.
     */
    public IntimacyList  intimacy_list;// 亲密度弹窗数据
    /**
     * Note the inverted encoding: "1" closes the ring. The field has no default, so null is the
     * starting value.
     */
    public String tips_is_ring;//是否关闭轻提示铃声(0:不关闭,1:关闭)
    /**
     * A count held as text and null until assigned; it has to be parsed before use as a number.
     */
    public String user_open_notice_num;//（字段名）开启系统通知弹窗出现次数
    public String show_charge_set; // 是否显示充值设置入口
    /**
     * Null until assigned, unlike short_video_conf and off_site_conf, which start with default
     * objects; getMessage_conf can therefore return null.
     */
    public MessageConf message_conf;// 免打扰设置类型
    public String video_auto_play = "0";// 列表视频是否自动播放 0不是 1是
    /**
     * Starts with a ShortVideoConf carrying its own defaults, so
     * getShort_video_conf().getIs_enable() is already true before any value is assigned.
     */
    public ShortVideoConf short_video_conf = new ShortVideoConf();// 短视频转长视频相关配置
    /**
     * Starts at "0", so VIP pinning is off by default.
     */
    public String use_vip_top_msg = "0";// 是否启用vip消息置顶 0不启用 1启用
    public String userpage_show_nobility_arrow; // 个人页面开通尊贵身份的时候是否显示开通右箭头
    /**
     * Held as text with the two codes listed; null until assigned.
     */
    public String userpage_cert_style; // 个人头像下认证城市样式   0  不展示认证城市        1自动开启城市搜索
    /**
     * Starts at "1", the new search, per the note; "0" selects the invite-code search.
     */
    public String search_style = "1"; // 搜索的样式      0   颜狗2.0邀请码搜索          1  新搜索     默认为1
    /**
     * Starts at "1", which shows the province with the city name.
     */
    public String search_city_style = "1";//0 城市只展示名称 1 展示名称+省
    /**
     * Free text for the invite-code search label; null until assigned.
     */
    public String search_type ;// 邀请码搜索的文字
    /**
     * The five search_*_style switches below share the same 0/1 encoding and all start null, so
     * each custom search condition stays off unless a caller treats null as enabled.
     */
    public String search_age_style;// 搜索年龄自定义 0不启用 1启用
    public String search_height_style;// 搜索身高自定义 0不启用 1启用
    public String search_education_style;// 搜索学历自定义 0不启用 1启用
    public String search_income_style;// 搜索年收入自定义 0不启用 1启用
    public String search_verify_style;// 搜索认证自定义 0不启用 1启用
    /**
     * Null until assigned; holds the custom search conditions as a SearchConfigData.
     */
    public SearchConfigData search_conf;// 自定义搜索条件
    /**
     * A day count held as text with default "2"; it has to be parsed before use, and the album
     * counterpart on the next line uses the same default.
     */
    public String avatar_stop_time = "2";//用户头像休眠天数 默认2
    public String album_stop_time = "2";//用户相册休眠天数 默认2
    /**
     * Null until assigned; RealNameDescData groups the three texts used before and after
     * verification.
     */
    public RealNameDescData real_name_desc;
    /**
     * Null until assigned; FamilyListBean carries desc, img_url, is_show and name as text.
     */
    public FamilyListBean                       family_list;                                                        //家族话题
    /**
     * No initializer; it stays null until assigned and is returned raw.
     */
    public String use_free_time;                                                             //更新聊天中活动功能的使用时长显示
    public String transfer_family;                                                           //是否展示家族转让功能
    public String filter_position_keyword;                                                   // 此为需要过滤古代地址的配置
    /**
     * Null until assigned. The 2 and 60 second camera duration defaults inside ChatVideoConf only
     * exist once an instance is assigned here.
     */
    public ChatVideoConf chat_video_conf ;//  聊天视频参数配置
    /**
     * Null until assigned; getUserchat_bottom_menu returns the list reference itself.
     */
    public List<MenuData> userchat_bottom_menu;//  聊天视频底部配置配置
    /**
     * Null until assigned; each entry is a RankingListType.
     */
    public List<RankingListType> blog_tabs; // 动态tab列表
    /**
     * Null until assigned; CompleteInfoPopup holds four popup texts.
     */
    public CompleteInfoPopup complete_info_popup; // 完善资料的弹窗

    /**
     * Null until assigned; PrivateChatIconStatusList holds five icon entries that are each null
     * when their part is absent.
     */
    public PrivateChatIconStatusList private_chat_icon_status_list; // 私聊界面icon的状态及可点击状态集合

    /**
     * No initializer, so it stays null until assigned.
     */
    public String show_certification_center;                                                    //是否展示交友认证选择中心

    /**
     * No initializer, so it stays null until assigned; returned raw by its getter.
     */
    public String show_avatar_verify_line;//头像审核是否显示右上角红色不通过的线条

    public String private_chat_out_bubble_content;// 私聊界面气泡toast显示时的内容

    public String private_chat_quickaccost_show;// 私聊界面新的打招呼按钮的隐藏

    public String private_chat_treeicon_show;// 私聊界面新的三期图标是否展示

    /**
     * Starts with a RetractTipsDesc whose two texts are already filled in, so getRetract_tips_desc
     * returns usable text before anything is assigned.
     */
    public RetractTipsDesc retract_tips_desc = new RetractTipsDesc();

    /**
     * Starts at "2", the second of the three styles listed; other values are stored as given.
     */
    public String userpage_video_type = "2";//用户页面视频功能入口样式控制：1格子+小黑板样式    2 竖条位置+弹出动画   3 无格子+弹出动画
    /**
     * Null until assigned. Its companion nearlist_floater_conf on the next line is also null until
     * assigned, so the switch and the style can arrive independently.
     */
    public String nearlist_floater_enable;//附近列表浮动气泡开关 0关闭 1开启
    public NearlistFloaterConfData nearlist_floater_conf;//浮动气泡配置文件

    /**
     * Starts at "1", which keeps the entry visible by default.
     */
    public String myroom_switch="1";//显示隐藏我的房间入口
    /**
     * Starts at "1", so the message list is shown by default.
     */
    public String roomshow_message_list="1";//直播间是否显示消息列表 （0:不显示 1:显示） 默认显示
    /**
     * Starts with a SoundTranslateConf whose switch is "1" and whose tip text is filled in, so the
     * feature reads as on before any data arrives.
     */
    public SoundTranslateConf sound_translate_conf = new SoundTranslateConf();// 短语音转文字相关配置

    /**
     * A threshold held as text with default "1000"; it has to be parsed before comparing it with
     * an intimacy value.
     */
    public String intimacy_toplimit="1000";//sayhi节点判断是否隐藏跳过按钮上限


    /**
     * Null until assigned; OpenPushWindow keeps its time as text with no unit stated here.
     */
    public OpenPushWindow open_push_window;//主动拉起推送系统设置弹窗

    /**
     * Declared above the field it returns; member order has no effect on a Java instance field
     * read inside a method, so the getter works wherever the field is declared.
     */
    public ReleaseButtonConf getRelease_button_conf() {
        return release_button_conf;
    }

    public void setRelease_button_conf(ReleaseButtonConf release_button_conf) {
        this.release_button_conf = release_button_conf;
    }

    /**
     * Null until assigned; ReleaseButtonConf holds one repeat setting each for blog, my_blog and
     * story.
     */
    public ReleaseButtonConf release_button_conf;  //发故事按钮开关

    /**
     * Both publish-page entries below start null, so they show only if the caller treats an absent
     * value as shown.
     */
    public String show_push_blog_voice; //是否展示发布动态页面语音入口
    public String show_push_blog_location; //是否展示发布动态页面位置入口

    /**
     * No initializer; its companion show_sync_to_blog_limit on the line after next decides which
     * genders may see the switch.
     */
    public String show_sync_to_blog; //是否在动态详情页展示回复同步到动态的开关: 0关闭，1展示

    /**
     * Example: "0,1" lists both codes, so either gender qualifies, while "1" alone qualifies only
     * code 1. The value is plain text, so splitting on the comma is left to the caller.
     */
    public String show_sync_to_blog_limit; // 性别限制: ,逗号分割: 0代表女,1代表男 性别出现在此集合中则可显示同步到动态的开关

    /**
     * Null until assigned; returned raw by getLogout_url.
     */
    public String logout_url;

    /**
     * Null until assigned; returned raw by getPay_url.
     */
    public String pay_url;

    /**
     * Read through getClean_calendar_count, which replaces any negative value with 31; zero is
     * returned as is.
     */
    public int clean_calendar_count = 31;     //假日清理数据的时间 默认为31天
    /**
     * Starts at "0" with no note; returned raw by getUse_calendar_status.
     */
    public String use_calendar_status = "0";
     /**
      * No initializer, so it stays null until assigned.
      */
     public String show_notice_input_plussign ;  //是否展示聊天界面带加号的表情按钮, 1开 0关
    /**
     * Starts at "0", so the interface stays off unless a "1" is assigned.
     */
    public String use_msg_his = "0";  //msg_his 接口 是否启用 1启用 0未启用
    /**
     * Starts at "0"; returned raw by getWebview_multi_process and written by its setter.
     */
    public String webview_multi_process = "0";  //webview多进程是否启用 1启用 0未启用
    /**
     * Starts at "1", so the entry is shown by default.
     */
    public String show_teenagers_model_port = "1";//进入首页是否展示青少年模式入口

    /**
     * No initializer, so it is null until assigned. Its getter and setter are declared further
     * down next to getLive_model.
     */
    public String use_chat_picture_video_page; // 聊天界面头部更多功能页开关
    /**
     * Null until assigned; UploadAvatarPopupEntity keeps its interval in hours as text.
     */
    public UploadAvatarPopupEntity upload_avatar_popup; // 上传头像弹窗
    public String show_experience_card; // 展示我的经验卡入口
    public String face_ondestroy = "0";     // 是否在ondestroy里面调用faceuinity的销毁方法，0不在ondestroy里面销毁，1 再ondestroy里面销毁。默认为0

    /**
     * Starts at "1", the new style; "0" selects the old one.
     */
    public String tips_style = "1"; //控制底部出来的提示toast 的样式，0：老样式，1：新样式【默认】

    /**
     * Starts at "1", which echoes the text back by default.
     */
    public String accost_fail_recover = "1";    //打招呼失败回显，0--不回显，1--回显
    /**
     * No initializer; null is not "1", so a caller testing for "1" reads an absent value as no
     * prompt.
     */
    public String show_accept_today_luck;//  是否提示今日登录幸运会员奖励，0-不提示，1-提示

    /**
     * No initializer; per the note, "1" blocks repeated taps.
     */
    public String msg_loading_delay;//打招呼接口禁止同一频率点击，0为非禁止点击，1代表禁止点击

    /**
     * Starts at "1", the optimized path.
     */
    public String optimize_count = "1";    //前后台交接优化，0--无优化，1--（默认）优化

    /**
     * Starts at "1", per the note. Unlike the boolean getters, getCamera_optimize returns the text
     * itself.
     */
    public String camera_optimize = "1";// 开启媒体库黑名单(是否开启美颜心跳有效性)，1-开启， 0-关闭 ； 默认是1

    /**
     * Null until assigned; getGif_keyword returns the list reference itself.
     */
    public List<String> gif_keyword;//聊天界面搜索关键字
    public String show_upavatar_popup_cert;                          //用来放在在自己的动态显示头像审核有无成功了  0为隐藏，1为显示
    public String show_upavatar_popup_my;                            //用来放在在认证中心显示头像审核有无成功了  0为隐藏，1为显示
    /**
     * Starts at "1", so the optimization is on by default.
     */
    public String use_chat_scroll = "1";// 聊天界面cpu消耗优化，1-使用，0-不使用，默认为1
    /**
     * Starts at "1", so the service toggle is on by default.
     */
    public String background_notify = "1";// 在开启后台通知的情况下，前后台交接时开启/关闭前台服务。0-不开启，1-开启，默认1


    /**
     * Starts at "1", so refreshing stops in the background by default.
     */
    public String use_get_chat_scroll = "1";// 在进后台的时候是否停止刷新私聊页面列表 1-可以，默认1
    /**
     * Starts at "1", the optimized case.
     */
    public String use_clip_video = "1";// 0：不优化  1：优化    默认1

    /**
     * Null until assigned; GameConf holds separate lists for chat and room chat.
     */
    public GameConf game_conf;

    /**
     * Null until assigned. The three SendConfigEntity limits inside it are also null until each
     * section is assigned.
     */
    public SendGiftConfig send_gift_conf;          // 聊天 房间 送礼物限制

    /**
     * Read through getUse_dynamic_stop, which returns true only for "1"; the default "0" gives
     * false.
     */
    public String use_dynamic_stop = "0";// 是否开启动态的停止
    /**
     * Starts at "1", the new cover option.
     */
    public String dynamic_cover_option = "1";//0为老，1为新，默认1
    /**
     * Held as text. isDynamicLargeOriginal is true only for exactly "0", so the default "0.8"
     * gives false, and "0.0" also gives false because the comparison is textual, not numeric.
     */
    public String dynamic_large_compress = "0.8";//0为原图

    /**
     * Read through getDelete_sp_info, which is true for the default "1".
     */
    public String delete_sp_info = "1"; //删除部落数据开关 0关 1开

    /**
     * Starts at "1"; returned raw by its getter.
     */
    public String use_msg_fragment_other_list_optimize = "1";//是否使用优化消息列表除开聊天以外其他列表，0为不使用，1为使用.默认1
    /**
     * Null until assigned; returned raw by getSecond_popup.
     */
    public SecondPopup second_popup;

    /**
     * Null until assigned; VideoAdId keeps a single text value in task_list.
     */
    public VideoAdId video_ad_id;//视频广告位id
    /**
     * Null until assigned, separate from video_ad_id even though both use VideoAdId.
     */
    public VideoAdId zj_pre_ad_id;//直播间气泡广告视频广告位id
    /**
     * Starts at "1"; read as a boolean through getUse_chat_video_oom.
     */
    public String use_chat_video_oom = "1";    // 秒聊是否接入香蕉拾取 1-接入；0-不接入 默认为1
    /**
     * No initializer; returned raw by its getter.
     */
    public String gameinvitation_timeend_tips;// 邀请游戏超时提示
    public String show_friend_tab_number; // 好友列表显示总人数   0不显示   1显示

    public String use_h_m = "0";  //1:开启聊天室双路发送录音模式服务      0: 关闭双路录音

    /**
     * Starts at "1", the first of the two modes listed.
     */
    public String chat_to_intimacy = "1";//1  亲密度 0忠诚度

    /**
     * Starts with a LiveVideoInfo, so getVideo_camera_use_local on it is already true and
     * touch_enable is "1".
     */
    public LiveVideoInfo live_video_info = new LiveVideoInfo();
    /**
     * The two recharge toasts here start null until assigned; each has its own getter and setter.
     */
    public String recharge_pay_fail_toast;
    public String recharge_pay_cancel_toast;
    /**
     * Null until assigned; BindingNumberPopup holds four popup texts.
     */
    public BindingNumberPopup binding_number_popup;

    /**
     * Read by joinVideoRoomDelay; while it is null that method returns false.
     */
    public VideoRoomConfigBean video_room_config;

    /**
     * Read through getLive_update_state, which is true only for "1"; the default "0" gives false.
     */
    public String live_update_state = "0"; //1,开启直播全局用户列表 0:关闭

    /**
     * Starts at "2", which the note above getUse_muti_live_model lists as the already-optimized
     * mode; returned raw.
     */
    public String use_muti_live_model = "2";
    public String live_model = "1";    //1:兼容老版本直播间列表 2:采用新分类规则展示 3:按照分类显示

    /**
     * Starts at "1", so the first-recharge popup is shown by default.
     */
    public String first_new_charge = "1"; //是否展示第一次充值弹窗 1:展示  0:不展示

    /**
     * Starts at "1", the http path; "0" selects socket.
     */
    public String check_accost_in_http = "1";    // 打招呼接口弹出限制类型信息提示 1: http  0:socket 默认1
    /**
     * No initializer; the note treats empty as the default case, and null also stands for not set
     * here.
     */
    public String accost_guide_remain_time ;    // 当超过一次引导的页面间隔时间，则走客户缓存时间，默认为空
    /**
     * Starts at "1", so one category of messages is deleted on its own by default.
     */
    public String delete_recent_message_optimize = "1"; // 私聊列表删除优化，0为因缺少一个类别消息丢失整个消息列表而删除，即目前看到的删除，1为单独删除某个类别消息， 默认1

    /**
     * From here down to the last page URL field, no field has an initializer: each stays null
     * until assigned, and its getter returns that null, so callers must handle it.
     */
    public String accost_button_text;
    public String accost_text;
    /**
     * The two accost timeout values are held as text; the time has to be parsed before use.
     */
    public String accost_timeout_del_status;
    public String accost_timeout_del_time;
    public String airdrop_play_sound;
    public BlogGuideMessageConf blog_guide_message_conf;
    public String blog_popup;
    /**
     * Null until assigned; each LiveBottomMenu entry is kept in the list's order.
     */
    public List<LiveBottomMenu> bottom_button_sort;
    public String charge_popup_style;
    public ChatAccostConf chat_accost_conf;
    public ExpressionConfigBean expression_conf;
    /**
     * Two first-charge popup fields with different types, RechargeData here and RechargeBean on
     * the next line, each with its own getter and setter.
     */
    public RechargeData first_charge_new_popup;
    public RechargeBean first_charge_popup;
    public String first_charge_popup_style;
    /**
     * Null until assigned; a list of HomeTopFucEntity entries.
     */
    public List<HomeTopFucEntity> head_tabs;
    public ImgSecretaryPopupSet img_secretary_popup_set;
    /**
     * Null until assigned; returned raw by getIntimacy_config.
     */
    public IntimacyConfigBean intimacy_config;
    public String intimacy_show_love;
    public String logout_skip_set_password;
    public String logout_time;
    /**
     * A duration held as text with no unit stated here.
     */
    public String match_duration;
    public String message_list_top_show;
    public String newslist_show_message;
    public String roomlist_show_favorite;
    /**
     * Null until assigned. SettingFloatItem starts its own texts as empty strings, but only once
     * an instance is assigned here.
     */
    public SettingFloatItem setting_float_item;
    public String share_refresh_time;
    /**
     * Exposed through getVideoConfigData and setVideoConfigData rather than through accessors
     * named after the field.
     */
    public VideoConfigData shengwang_conf;
    public String show_accost_realname;
    public String show_call_button;
    public String show_call_user_info;
    public String show_family;
    public String show_family_not_disturb;
    public String show_family_not_disturb_user;
    public String show_share_exchange;
    public String sound_mode;
    /**
     * A third VideoAdId field, separate from video_ad_id and zj_pre_ad_id.
     */
    public VideoAdId video_ad_id_aggregation;
    public String wechat_official_account_ercode;
    public String weibo_page_url;
    /**
     * From here down, each field has an initializer. Read through getSp_optimize, which is true
     * for the default "1".
     */
    public String sp_optimize = "1";
    /**
     * Read through getUse_p_t, which is true for the default "1".
     */
    public String use_p_t = "1";
    /**
     * Read through getDialog_use_face, which is true for the default "1".
     */
    public String dialog_use_face = "1";
    /**
     * Read through getUse_video_oom, which is true for the default "1".
     */
    public String use_video_oom = "1";
    /**
     * Starts as an empty string rather than null; returned raw by getMsg_sys_s_t.
     */
    public String msg_sys_s_t = "";
    public String ad_init_pre = "1";
    public String share_image_wx = "1";
    public String option_setting_anr = "1";
    public String to_not_disturb_setting = "1";
    /**
     * Starts at "0" while its neighbors start at "1", so this optimization is off by default.
     */
    public String use_gift_send_optimization = "0";
    public String call_show_dialog = "1";
    /**
     * Starts with a FontUseBean whose six use_ switches are all "1", so getUse_font is non-null
     * until set to null.
     */
    public FontUseBean use_font = new FontUseBean();
    public String gift_anim_download = "1";
    public String roomlist_show_my_family = "1";
    public String roomlist_show_visit_family = "1";
    public String show_switch = "0";
    /**
     * Starts at "4"; held as text with no list of codes here.
     */
    public String userinfo_page_style = "4";
    /**
     * Starts at "0"; held as text, so it has to be parsed if used as a time.
     */
    public String kits_timeout_del_time = "0";
    public String accost_button_text_style = "2";
    /**
     * Written by setIllegal_option and read by getBadParcelable_option; starts at "1".
     */
    public String badParcelable_option = "1";
    /**
     * Read through isIntimacyImgRunOnMain, which is true only for "1"; the default "0" gives
     * false.
     */
    public String intimacy_anim_option = "0";
    public String upload_report_photos = "1";
    /**
     * Read through recentMsgUserExtStr, which is true only for "1"; the default "0" gives false.
     */
    public String recent_msg_user_ext_str = "0";
    public String miui_query_phrase = "1";
    /**
     * Starts as an empty string, so showIntimacyBubble is false until a "1" is assigned.
     */
    public String intimacy_bubble_show = "";
    /**
     * Starts as an empty string; returned raw by getIntimacy_bubble_img.
     */
    public String intimacy_bubble_img = "";
    /**
     * A long with default 800; the setter stores any value, including zero or negatives, as given.
     */
    public long fetch_live_user_list_time = 800L;
    public String first_charge = "1";
    public String show_like_sum = "1";
    /**
     * Starts at "0", so the header badge is off by default.
     */
    public String userpage_show_header_nobility = "0";

    /**
     * Groups four popup texts, all null until assigned. The notes tie visibility to whether
     * mobile_popup, slogan and skip_button are empty, so an empty string and null should be
     * handled alike.
     */
    public static class BindingNumberPopup implements Serializable {
        /**
         * Held as text, so the numeric codes in the note have to be compared as strings or parsed
         * first.
         */
        public String position; // 当前是我的资料页左边,按钮居中 0展示  1不展示 2资料完善  8个人中心   9我的钱包  3更多资料   4我的房间  5我的家族  6好友列表  7家族列表  0-7不展示  8-11展示在我的页面
        public String mobile_popup; // 头像设置界面右上角是否展示按钮以及弹窗点击弹窗展示文案 为空不展示  不为空展示
        public String slogan; // 文案不为空时为弹窗内容
        public String skip_button; // 跳过按钮文字不为空时为跳过按钮文案

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getMobile_popup() {
            return mobile_popup;
        }

        public void setMobile_popup(String mobile_popup) {
            this.mobile_popup = mobile_popup;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getSkip_button() {
            return skip_button;
        }

        public void setSkip_button(String skip_button) {
            this.skip_button = skip_button;
        }
    }

    /**
     * True only when the field is exactly "1"; the default "0", null and any other text give
     * false. Calling equals on the literal keeps a null field from throwing.
     */
    public boolean recentMsgUserExtStr() {
        return "1".equals(recent_msg_user_ext_str);
    }

    /**
     * Reads the same field that getIntimacy_anim_option returns raw, so the two views always
     * agree; true only for "1".
     */
    public boolean isIntimacyImgRunOnMain() {
        return "1".equals(intimacy_anim_option);
    }

    /**
     * Returns the raw text, "0" by default; the caller decides how to read it.
     */
    public String getWebview_multi_process() {
        return webview_multi_process;
    }

    public void setWebview_multi_process(String webview_multi_process) {
        this.webview_multi_process = webview_multi_process;
    }

    /**
     * Holds one limit object for each of three places gifts are sent from. Each starts null, so a
     * missing section leaves nothing to read for that place.
     */
    public static class SendGiftConfig implements Serializable {
        public SendConfigEntity chat ;                 //聊天界面
        public SendConfigEntity live;                 //直播间界面
        public SendConfigEntity room;                 //推荐房间界面
    }

    /**
     * Both ints default to 0, so an absent value behaves like the unrestricted interval from the
     * note. The setters store any int, negatives included, without checking.
     */
    public static class SendConfigEntity implements Serializable {
        public int time =0;// 送礼间隔 0 无限制    大于 1 才让限制次数
        public int num =0;// 限制次数


        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Describes one exit prompt: type picks the case by matching a TYPE_ constant, and boy_desc
     * and girl_desc give gender-specific text next to the generic desc. Every field is text and
     * starts null.
     */
    public static class QuitPopup implements Serializable {
        public static final String TYPE_MATCH_VIDEO = "match_video";// 视频好友匹配成功
        public static final String TYPE_MATCH_VOICE = "match_voice";// 语音好友匹配成功
        public static final String TYPE_UNREAD_MESSAGES = "unread_messages";// 未读消息
        /**
         * A fourth type value beside the three listed in the note on type.
         */
        public static final String TYPE_OTHER = "other";//其他
        public String type;//match_video、match_voice、unread_messages
        public String left_button;
        public String right_button;
        /**
         * No note; null until assigned and returned raw.
         */
        public String userid;
        public String img_url;
        public String desc;
        public String boy_desc; // 男用户退出弹框弹框描述
        /**
         * Held as text with no unit stated here, so it has to be parsed before use as an interval.
         */
        public String time_interval;
        public String girl_desc; // 女用户退出弹框弹框描述

        public String getGirl_desc() {
            return girl_desc;
        }

        public void setGirl_desc(String girl_desc) {
            this.girl_desc = girl_desc;
        }


        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }


        public String getBoy_desc() {
            return boy_desc;
        }

        public void setBoy_desc(String boy_desc) {
            this.boy_desc = boy_desc;
        }

        public String getTime_interval() {
            return time_interval;
        }

        public void setTime_interval(String time_interval) {
            this.time_interval = time_interval;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLeft_button() {
            return left_button;
        }

        public void setLeft_button(String left_button) {
            this.left_button = left_button;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getRight_button() {
            return right_button;
        }

        public void setRight_button(String right_button) {
            this.right_button = right_button;
        }


    }

    /**
     * Returns the stored list reference, or null until setGif_keyword is called.
     */
    public List<String> getGif_keyword() {
        return gif_keyword;
    }

    public void setGif_keyword(List<String> gif_keyword) {
        this.gif_keyword = gif_keyword;
    }

    public String getShow_message_redbag() {
        return show_message_redbag;
    }

    public void setShow_message_redbag(String show_message_redbag) {
        this.show_message_redbag = show_message_redbag;
    }

    public String getVivo_push_intercept() {
        return vivo_push_intercept;
    }

    public void setVivo_push_intercept(String vivo_push_intercept) {
        this.vivo_push_intercept = vivo_push_intercept;
    }

    public WordLimit getWord_limit() {
        return word_limit;
    }

    public void setWord_limit(WordLimit word_limit) {
        this.word_limit = word_limit;
    }

    /**
     * Two limits, one under live and one under other, both text and both null until assigned. A
     * limit has to be parsed before it can be compared with a text length.
     */
    public static class WordLimit implements Serializable {
        public String live;
        public String other;

        public String getLive() {
            return live;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }
    }

    /**
     * Three texts used before and after verification; all null until assigned and returned
     * unchanged.
     */
    public static class RealNameDescData implements Serializable{
        public String desc; // 认证之前提示描述（弹窗中的描述）
        public String click_desc; // 认证之后点击真实姓名后展示的描述
        public String copy_desc; // 认证之前复制到剪切板中的文案

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getClick_desc() {
            return click_desc;
        }

        public void setClick_desc(String click_desc) {
            this.click_desc = click_desc;
        }

        public String getCopy_desc() {
            return copy_desc;
        }

        public void setCopy_desc(String copy_desc) {
            this.copy_desc = copy_desc;
        }
    }

    /**
     * Returns the stored RedPointBean, or null; its setter is declared further down with the
     * others.
     */
    public RedPointBean getRedpoint_set_list() {
        return redpoint_set_list;
    }

    /**
     * Returns the stored LuckyBox, or null; setLucky_box is declared further down.
     */
    public LuckyBox getLucky_box() {
        return lucky_box;
    }

    public String getLight_switch() {
        return light_switch;
    }

    public void setLight_switch(String light_switch) {
        this.light_switch = light_switch;
    }

    public String getLight_reply_text() {
        return light_reply_text;
    }

    public void setLight_reply_text(String light_reply_text) {
        this.light_reply_text = light_reply_text;
    }

    public String getAccost_vibrate_enable() {
        return accost_vibrate_enable;
    }

    public String getAccost_push_text() {
        return accost_push_text;
    }

    public String getAccost_show_times() {
        return accost_show_times;
    }

    public String getAccost_type() {
        return accost_type;
    }


    public void setAccost_push_text(String accost_push_text) {
        this.accost_push_text = accost_push_text;
    }

    public void setAccost_type(String accost_type) {
        this.accost_type = accost_type;
    }

    public void setAccost_vibrate_enable(String accost_vibrate_enable) {
        this.accost_vibrate_enable = accost_vibrate_enable;
    }

    public String getText_accost_status() {
        return text_accost_status;
    }

    public void setText_accost_status(String text_accost_status) {
        this.text_accost_status = text_accost_status;
    }


    public String getLight_flash() {
        return light_flash;
    }

    public void setLight_flash(String light_flash) {
        this.light_flash = light_flash;
    }

    public String getBatch_accost_button() {
        return batch_accost_button;
    }

    public void setBatch_accost_button(String batch_accost_button) {
        this.batch_accost_button = batch_accost_button;
    }


    public String getJoin_family_time() {
        return join_family_time;
    }

    public String getUse_video_type() {
        return use_video_type;
    }

    public void setUse_video_type(String use_video_type) {
        this.use_video_type = use_video_type;
    }

    /**
     * The four signature getters below have their setters declared further down, among the bulk
     * setters.
     */
    public String getSignsound_title() {
        return signsound_title;
    }

    public String getSignsound_button() {
        return signsound_button;
    }

    public String getSignsound_checking_notice() {
        return signsound_checking_notice;
    }

    public String getSigntext_default() {
        return signtext_default;
    }

    /**
     * Returns the camelCase field as text, or null until assigned.
     */
    public String getRewardDelayTime() {
        return rewardDelayTime;
    }

    public String getBlog_show_type() {
        return blog_show_type;
    }

    public void setBlog_show_type(String blog_show_type) {
        this.blog_show_type = blog_show_type;
    }

    /**
     * Returns a boolean, while the setter takes text, so reading back never returns the stored
     * String. True only for "1": the default gives true, and null or "0" give false;
     * TextUtils.equals accepts null on either side.
     */
    public boolean getDialog_use_face() {
        return TextUtils.equals("1", dialog_use_face);
    }

    public void setDialog_use_face(String dialog_use_face) {
        this.dialog_use_face = dialog_use_face;
    }

    //是否开启批量优化
    public boolean getUse_p_t() {
        return TextUtils.equals("1", use_p_t);
    }

    public void setUse_p_t(String use_p_t) {
        this.use_p_t = use_p_t;
    }

    /**
     * One entry of about_item. All three fields are text and start null, so a list built from
     * partial data can hold entries with no title or tag.
     */
    public static class AboutItem implements Serializable {
        public String key;     // presenter 类型
        public String tag;     // 此项标示, 若为点击跳网页,若不是用key判断
        public String title;   // 文案

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Returns the live list, not a copy, so adding to or removing from it changes this object's
     * state.
     */
    public List<AboutItem> getAbout_item() {
        return about_item;
    }

    /**
     * Stores the given reference; passing null replaces the initial empty list, after which
     * getAbout_item returns null.
     */
    public void setAbout_item(List<AboutItem> about_item) {
        this.about_item = about_item;
    }
    //是否使用多种模式启动，1使用， 2使用已经优化的模式，其他不使用
    public String getUse_muti_live_model() {
        // Returns the raw text, "2" by default, so callers compare it against "1" and "2"
        // themselves as the note describes.
        return use_muti_live_model;
    }

    public void setUse_muti_live_model(String use_muti_live_model) {
        this.use_muti_live_model = use_muti_live_model;
    }

    //启动优化，是否使用优化后的上传处理接口
    public boolean getUse_upload_info() {
        return "1".equals(use_upload_info);
    }

    /**
     * True only for "1", the default; the setter on the next lines takes the text form.
     */
    public boolean getUse_chat_video_oom() {
        return TextUtils.equals("1", use_chat_video_oom);
    }

    public void setUse_chat_video_oom(String use_chat_video_oom) {
        this.use_chat_video_oom = use_chat_video_oom;
    }


    /**
     * Example: the default "0.8" gives false, and only the exact text "0" gives true, so a value
     * sent as "0.0" does not select the original picture.
     */
    public boolean isDynamicLargeOriginal() {
        //100%，原图质量
        return "0".equals(dynamic_large_compress);
    }

    /**
     * Starts with the switch on and a built-in tip, so the outer field reads as usable before data
     * arrives; both values stay text.
     */
    public static class SoundTranslateConf implements Serializable {
        public String sound_translate_enable = "1";//短语音转文字入口开关
        public String sound_translate_tips = "长按语音可转换文字";//短语音转文字前文字提示

        public String getSound_translate_enable() {
            return sound_translate_enable;
        }

        public void setSound_translate_enable(String sound_translate_enable) {
            this.sound_translate_enable = sound_translate_enable;
        }

        public String getSound_translate_tips() {
            return sound_translate_tips;
        }

        public void setSound_translate_tips(String sound_translate_tips) {
            this.sound_translate_tips = sound_translate_tips;
        }
    }

    /**
     * True only for "1", the default; setUse_video_oom further down takes the text form.
     */
    public boolean getUse_video_oom() {
        return TextUtils.equals("1", use_video_oom);
    }


    /**
     * Returns null until setChat_video_conf is called, because the outer field has no initializer.
     */
    public ChatVideoConf getChat_video_conf() {
        return chat_video_conf;
    }

    public void setChat_video_conf(ChatVideoConf chat_video_conf) {
        this.chat_video_conf = chat_video_conf;
    }

    /**
     * Capture and compression settings. The size, time and compress values are text with no
     * defaults, while the camera duration bounds are ints.
     */
    public static class ChatVideoConf implements Serializable {

        public String video_size;
        public String video_size_hint;
        public String video_time;
        public String video_time_hint;
        public String compress_mode;
        public String compress_min_bitrate;
        public String compress_quality;
        public String compress_quality_max_bitrate;
        /**
         * Ints rather than text, so the two bounds can be used as numbers without parsing; a new
         * instance gives a 2 to 60 second range. The setters accept any int, so keeping min at or
         * below max is up to whoever assigns them.
         */
        public int duration_camera_min = 2;//相机拍摄录制最小秒
        public int duration_camera_max = 60;//相机拍摄录制最大秒

        public int getDuration_camera_min() {
            return duration_camera_min;
        }

        public void setDuration_camera_min(int duration_camera_min) {
            this.duration_camera_min = duration_camera_min;
        }

        public int getDuration_camera_max() {
            return duration_camera_max;
        }

        public void setDuration_camera_max(int duration_camera_max) {
            this.duration_camera_max = duration_camera_max;
        }

        public String getCompress_mode() {
            return compress_mode;
        }

        public void setCompress_mode(String compress_mode) {
            this.compress_mode = compress_mode;
        }

        public String getCompress_min_bitrate() {
            return compress_min_bitrate;
        }

        public void setCompress_min_bitrate(String compress_min_bitrate) {
            this.compress_min_bitrate = compress_min_bitrate;
        }

        public String getCompress_quality() {
            return compress_quality;
        }

        public void setCompress_quality(String compress_quality) {
            this.compress_quality = compress_quality;
        }

        public String getCompress_quality_max_bitrate() {
            return compress_quality_max_bitrate;
        }

        public void setCompress_quality_max_bitrate(String compress_quality_max_bitrate) {
            this.compress_quality_max_bitrate = compress_quality_max_bitrate;
        }

        public String getVideo_size() {
            return video_size;
        }

        public void setVideo_size(String video_size) {
            this.video_size = video_size;
        }

        public String getVideo_size_hint() {
            return video_size_hint;
        }

        public void setVideo_size_hint(String video_size_hint) {
            this.video_size_hint = video_size_hint;
        }

        public String getVideo_time() {
            return video_time;
        }

        public void setVideo_time(String video_time) {
            this.video_time = video_time;
        }

        public String getVideo_time_hint() {
            return video_time_hint;
        }

        public void setVideo_time_hint(String video_time_hint) {
            this.video_time_hint = video_time_hint;
        }
    }
    /**
     * Reads the field declared in the uncommented block; the accessor is named after the
     * VideoConfigData type, not the field.
     */
    public VideoConfigData getVideoConfigData() {
        return shengwang_conf;
    }
    /**
     * Non-null by default, because the field starts with a RetractTipsDesc that has both texts
     * filled in; setRetract_tips_desc may replace it with null.
     */
    public RetractTipsDesc getRetract_tips_desc() {
        return retract_tips_desc;
    }

    public void setRetract_tips_desc(RetractTipsDesc retract_tips_desc) {
        this.retract_tips_desc = retract_tips_desc;
    }


    /**
     * Notification and do-not-disturb settings, all null until assigned. front_chat uses two-digit
     * codes, so it must be compared as a whole string, for example "10" against "01", not digit by
     * digit.
     */
    public static class MessageConf implements Serializable{
        public String  front_other;                           //前台-其他会话界面(0:少提示,1:多提示,2:不提示)
        public String  behind;                           //后台(0:少提示,1:多提示,2:不提示)
        public String  front_chat;                       //前台-聊天会话界面, 00关闭弹窗 和消息内弹窗 01关闭消息内弹窗 10关闭弹窗 11啥都不关  唯一取值：10 01 11
        public String  mask_face_title;                       //1 男 0 女，男性开启打扰开关后是否能够查看对方头像微信，1:eye_assistant,0:upgrade
        public String  masked_type;                         // 1-展示  0-不展示
        public String  is_push_ring;                           // 是否有系统推送 1下发 0不下发
        public String  is_local_push;                           // 本地推送   1：本地推送（重连时会一条条推送）  0：统一展示推送通知
        /**
         * Null when the section is absent, so getRing_notification can return null.
         */
        public RingNotification ring_notification;//铃声提醒



        public RingNotification getRing_notification() {
            return ring_notification;
        }

        public void setRing_notification(RingNotification ring_notification) {
            this.ring_notification = ring_notification;
        }

        /**
         * Texts and switches for a ring reminder. Following the note on is_show, null, "" and "0"
         * all mean hidden, and only other values show the reminder.
         */
        public static class  RingNotification implements Serializable{
            public String desc; // 铃声提醒描述
            public String button_desc; // 铃声提醒按钮描述
            public String default_switch; // 铃声提醒默认开关   1开 0  关
            public String is_show; // 铃声提醒不为空且不等于0时，显示铃声消息  0不显示  1显示


            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getButton_desc() {
                return button_desc;
            }

            public void setButton_desc(String button_desc) {
                this.button_desc = button_desc;
            }

            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }


            public String getDefault_switch() {
                return default_switch;
            }

            public void setDefault_switch(String default_switch) {
                this.default_switch = default_switch;
            }
        }

        public String getBehind() {
            return behind;
        }

        public void setBehind(String behind) {
            this.behind = behind;
        }

        public String getFront_chat() {
            return front_chat;
        }

        public void setFront_chat(String front_chat) {
            this.front_chat = front_chat;
        }

        public String getFront_other() {
            return front_other;
        }

        public void setFront_other(String front_other) {
            this.front_other = front_other;
        }

        public String getMask_face_title() {
            return mask_face_title;
        }

        public void setMask_face_title(String mask_face_title) {
            this.mask_face_title = mask_face_title;
        }

        public String getMasked_type() {
            return masked_type;
        }

        public void setMasked_type(String masked_type) {
            this.masked_type = masked_type;
        }

        public String getIs_push_ring() {
            return is_push_ring;
        }

        public void setIs_push_ring(String is_push_ring) {
            this.is_push_ring = is_push_ring;
        }

        public String getIs_local_push() {
            return is_local_push;
        }

        public void setIs_local_push(String is_local_push) {
            this.is_local_push = is_local_push;
        }
    }

    /**
     * Stores the given reference; null is accepted and makes getMessage_conf return null.
     */
    public void setMessage_conf(MessageConf message_conf) {
        this.message_conf = message_conf;
    }

    public MessageConf getMessage_conf() {
        return message_conf;
    }

    /**
     * All six switches start with the defaults in their notes, so the object works before data
     * arrives; only is_enable has a boolean getter.
     */
    public static class ShortVideoConf implements Serializable {
        public String nearlist_show_more_button = "1";//动态＝短视频：附近列表是否展示更多按钮 1展示，0不展示,默认展示1
        public String blog_show_more_button = "0";//动态-短视频：附近列表是否展示更多按钮 1展示，0不展示
        public String is_enable    = "1";//动态-短视频：是否启用短视频转长视频入口 1启用，0不启用，默认启用1
        public String is_dialog_follow    = "1";//动态-短视频：弹窗模式是否支持关注功能  1支持，0，不支持,默认支持1
        public String is_page_follow    = "0";//动态-短视频：页面模式是否支持关注功能  1支持，0，不支持
        /**
         * Inverted encoding: "1" forbids switching, and that is the default.
         */
        public String record_tab     = "1";  //动态-短视频：是否支持切换tab  1，不可以 0 可以

        public String getNearlist_show_more_button() {
            return nearlist_show_more_button;
        }

        public void setNearlist_show_more_button(String nearlist_show_more_button) {
            this.nearlist_show_more_button = nearlist_show_more_button;
        }

        public String getBlog_show_more_button() {
            return blog_show_more_button;
        }

        public void setBlog_show_more_button(String blog_show_more_button) {
            this.blog_show_more_button = blog_show_more_button;
        }

        /**
         * Returns a boolean, while setIs_enable takes text; true only for "1", which is the
         * default, and null after setIs_enable(null) gives false.
         */
        public boolean getIs_enable() {
            return TextUtils.equals("1",is_enable);
        }

        public void setIs_enable(String is_enable) {
            this.is_enable = is_enable;
        }

        public String getIs_dialog_follow() {
            return is_dialog_follow;
        }

        public void setIs_dialog_follow(String is_dialog_follow) {
            this.is_dialog_follow = is_dialog_follow;
        }

        public String getIs_page_follow() {
            return is_page_follow;
        }

        public void setIs_page_follow(String is_page_follow) {
            this.is_page_follow = is_page_follow;
        }

        public String getRecord_tab() {
            return record_tab;
        }

        public void setRecord_tab(String record_tab) {
            this.record_tab = record_tab;
        }
    }

    public String getNearlist_floater_enable() {
        return nearlist_floater_enable;
    }

    public void setNearlist_floater_enable(String nearlist_floater_enable) {
        this.nearlist_floater_enable = nearlist_floater_enable;
    }

    public NearlistFloaterConfData getNearlist_floater_conf() {
        return nearlist_floater_conf;
    }

    public void setNearlist_floater_conf(NearlistFloaterConfData nearlist_floater_conf) {
        this.nearlist_floater_conf = nearlist_floater_conf;
    }

    /**
     * Appearance of the floating bubble. All four values are text and null until assigned; parsing
     * the colors and transparency is left to the caller.
     */
    public static class NearlistFloaterConfData implements Serializable {
        /**
         * 透明度 0-255
         */
        public String transparency;
        /**
         * color：#000000，radian：
         * 范围～15; direction:0对角线,1横向，2纵向
         */
        public String show_type;
        /**
         * 开始颜色如: ##000000
         */
        public String startColor;
        /**
         * 结束颜色 如: ##000000
         */
        public String endColor;

        public String getTransparency() {
            return transparency;
        }

        public void setTransparency(String transparency) {
            this.transparency = transparency;
        }

        public String getShow_type() {
            /**
             * showtype:
             * 0: 渐变 背景为蓝色info
             * 1: 黄色无渐变
             * 2: 白色无渐变
             */
            return show_type;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public String getStartColor() {
            return startColor;
        }

        public void setStartColor(String startColor) {
            this.startColor = startColor;
        }

        public String getEndColor() {
            return endColor;
        }

        public void setEndColor(String endColor) {
            this.endColor = endColor;
        }
    }

    /**
     * Returns the raw text, "2" by default.
     */
    public String getMedal_page_style() {
        return medal_page_style;
    }

    public void setMedal_page_style(String medal_page_style) {
        this.medal_page_style = medal_page_style;
    }

    public String getMyroom_switch() {
        return myroom_switch;
    }

    public void setMyroom_switch(String myroom_switch) {
        this.myroom_switch = myroom_switch;
    }

    public String getRoomshow_message_list() {
        return roomshow_message_list;
    }

    public void setRoomshow_message_list(String roomshow_message_list) {
        this.roomshow_message_list = roomshow_message_list;
    }






    /**
     * Returns the raw text, "0" by default, so VIP pinning reads as off until a "1" is assigned.
     */
    public String getUse_vip_top_msg() {
        return use_vip_top_msg;
    }

    public void setUse_vip_top_msg(String use_vip_top_msg) {
        this.use_vip_top_msg = use_vip_top_msg;
    }

    /**
     * Returns the shared ShortVideoConf, or null after setShort_video_conf(null).
     */
    public ShortVideoConf getShort_video_conf() {
        return short_video_conf;
    }

    public void setShort_video_conf(ShortVideoConf short_video_conf) {
        this.short_video_conf = short_video_conf;
    }

    public String getVideo_auto_play() {
        return video_auto_play;
    }

    public void setVideo_auto_play(String video_auto_play) {
        this.video_auto_play = video_auto_play;
    }

    /**
     * Four popup texts, all null until assigned; is_close has no note and is returned raw.
     */
    public static class CompleteInfoPopup implements Serializable {
        public String button_tag; // 按钮标签
        public String button_text; // 按钮文本
        public String is_close;
        public String slogan; // 弹窗内文本

        public String getButton_tag() {
            return button_tag;
        }

        public void setButton_tag(String button_tag) {
            this.button_tag = button_tag;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public String getIs_close() {
            return is_close;
        }

        public void setIs_close(String is_close) {
            this.is_close = is_close;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }
    }

    /**
     * Four text switches for badges shown in different places, all null until assigned; only the
     * first is documented with 1 on and 0 off.
     */
    public static class ImgSecretaryPopupSet implements Serializable {

        /**
         * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
         * field changes; changing it makes old streams fail to deserialize with
         * InvalidClassException.
         */
        public static final long serialVersionUID = 4845214532505122492L;
        /**
         * 好友界面私聊消息右上角是否展示图秘吧标识   1:开启红点   0:关闭红点
         */
        public String      private_popup;
        //家族
        public String      family_popup;
        //房间对方秒回
        public String      secret_popup;
        //聊天界面聊天气泡标签是否展示图秘吧标识
        public String      chat_popup;


        public String getPrivate_popup() {
            return private_popup;
        }

        public void setPrivate_popup(String private_popup) {
            this.private_popup = private_popup;
        }

        public String getFamily_popup() {
            return family_popup;
        }

        public void setFamily_popup(String family_popup) {
            this.family_popup = family_popup;
        }

        public String getSecret_popup() {
            return secret_popup;
        }

        public void setSecret_popup(String secret_popup) {
            this.secret_popup = secret_popup;
        }

        public String getChat_popup() {
            return chat_popup;
        }

        public void setChat_popup(String chat_popup) {
            this.chat_popup = chat_popup;
        }
    }


    /**
     * True only when a video room config is present and its join_room_type is exactly "1"; a null
     * config returns false before any call is made.
     */
    public boolean joinVideoRoomDelay() {
        // Reading the field once into a local means the null check and the method call use the
        // same reference, even if another thread replaces the field between them.
        VideoRoomConfigBean video_room_config = this.video_room_config;
        return video_room_config != null && "1".equals(video_room_config.getJoin_room_type());
    }

    public String getIntimacy_anim_option() {
        return intimacy_anim_option;
    }

    public String getDynamic_large_compress() {
        return dynamic_large_compress;
    }

    public String getUpload_report_photos() {
        return upload_report_photos;
    }

    public String getUse_chat_scroll() {
        return use_chat_scroll;
    }

    public void setUse_chat_scroll(String use_chat_scroll) {
        this.use_chat_scroll = use_chat_scroll;
    }

    /**
     * Returns the raw text, "1" by default, the first of the two modes in the field's note.
     */
    public String getChat_to_intimacy() {
        return chat_to_intimacy;
    }

    public void setChat_to_intimacy(String chat_to_intimacy) {
        this.chat_to_intimacy = chat_to_intimacy;
    }

    /**
     * Five icon entries for the private chat screen, each a separate nested class with the same
     * name, subicon and is_redpoint text fields; any of the five can be null when its part is
     * absent.
     */
    public static class PrivateChatIconStatusList implements Serializable {
        public ExpressionBean expression;

        public PicBean pic;

        public VideoBean video;

        public GiftBean gift;

        public RedbagBean redbag;

        public ExpressionBean getExpression() {
            return expression;
        }

        public void setExpression(ExpressionBean expression) {
            this.expression = expression;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public GiftBean getGift() {
            return gift;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        public RedbagBean getRedbag() {
            return redbag;
        }

        public void setRedbag(RedbagBean redbag) {
            this.redbag = redbag;
        }

        /**
         * Same three text fields as the other four icon classes; they are separate types, so one
         * cannot be passed where another is expected.
         */
        public static class ExpressionBean {
            public String name;

            public String subicon;

            public String is_redpoint;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubicon() {
                return subicon;
            }

            public void setSubicon(String subicon) {
                this.subicon = subicon;
            }

            public String getIs_redpoint() {
                return is_redpoint;
            }

            public void setIs_redpoint(String is_redpoint) {
                this.is_redpoint = is_redpoint;
            }
        }

        /**
         * Same shape as ExpressionBean; all three fields start null.
         */
        public static class PicBean {
            public String name;

            public String subicon;

            public String is_redpoint;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubicon() {
                return subicon;
            }

            public void setSubicon(String subicon) {
                this.subicon = subicon;
            }

            public String getIs_redpoint() {
                return is_redpoint;
            }

            public void setIs_redpoint(String is_redpoint) {
                this.is_redpoint = is_redpoint;
            }
        }

        /**
         * Same shape as the other icon entries; is_redpoint is text and is not converted here.
         */
        public static class VideoBean {
            public String name;

            public String subicon;

            public String is_redpoint;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubicon() {
                return subicon;
            }

            public void setSubicon(String subicon) {
                this.subicon = subicon;
            }

            public String getIs_redpoint() {
                return is_redpoint;
            }

            public void setIs_redpoint(String is_redpoint) {
                this.is_redpoint = is_redpoint;
            }
        }

        /**
         * Same shape as the other icon entries; all three fields start null.
         */
        public static class GiftBean {
            public String name;

            public String subicon;

            public String is_redpoint;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubicon() {
                return subicon;
            }

            public void setSubicon(String subicon) {
                this.subicon = subicon;
            }

            public String getIs_redpoint() {
                return is_redpoint;
            }

            public void setIs_redpoint(String is_redpoint) {
                this.is_redpoint = is_redpoint;
            }
        }

        /**
         * Same shape as the other icon entries; all three fields start null.
         */
        public static class RedbagBean {
            public String name;

            public String subicon;

            public String is_redpoint;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubicon() {
                return subicon;
            }

            public void setSubicon(String subicon) {
                this.subicon = subicon;
            }

            public String getIs_redpoint() {
                return is_redpoint;
            }

            public void setIs_redpoint(String is_redpoint) {
                this.is_redpoint = is_redpoint;
            }
        }
    }



    /**
     * Returns the raw text, "1" by default.
     */
    public String getUse_msg_fragment_optimize() {
        return use_msg_fragment_optimize;
    }

    public void setUse_msg_fragment_optimize(String use_msg_fragment_optimize) {
        this.use_msg_fragment_optimize = use_msg_fragment_optimize;
    }

    // 消息列表消息显示未读优化开关，1使用，0不使用，默认1
    public String getUse_msg_unread_optimize() {
        return use_msg_unread_optimize;
    }
    public void setUse_msg_unread_optimize(String use_msg_unread_optimize) {
        this.use_msg_unread_optimize = use_msg_unread_optimize;
    }

    /**
     * Returns the raw text, "1" by default.
     */
    public String getPlay_front_push_audio() {
        return play_front_push_audio;
    }
    public void setPlay_front_push_audio(String play_front_push_audio) {
        this.play_front_push_audio = play_front_push_audio;
    }

    /**
     * True only for "1"; the default empty string gives false, while getIntimacy_bubble_show still
     * returns the raw text.
     */
    public boolean showIntimacyBubble(){
        return "1".equals(intimacy_bubble_show);
    }

    /**
     * The argument order is reversed compared with the other getters, which makes no difference
     * because TextUtils.equals treats both sides alike; the default "0" gives false.
     */
    public boolean getDismiss_dialog_title(){
        return TextUtils.equals(dismiss_dialog_title,"1");
    }

    /**
     * Returns the shared FontUseBean; changing a switch on it changes what every reader of this
     * object sees.
     */
    public FontUseBean getUse_font() {
        return use_font;
    }

    public void setUse_font(FontUseBean use_font) {
        this.use_font = use_font;
    }

    /**
     * Font feature settings. The six use_ switches default to "1", while the button texts and
     * global_filter start null.
     */
    public static class FontUseBean implements Serializable{
        /**
         * A list of strings with no default, so it is null until assigned.
         */
        public List<String> global_filter;
        public String button_text;
        public String button_red;
        public String button_tag;
        public String use_font_style     = "1";    //控制该功能整体是否可操作 0 代表不可操作 1是可以操作
        public String use_create         = "1";    //控制create方法的设置
        public String use_create_config  = "1";    //控制ActivityThread 方法中resConfig 的获取
        public String use_webview        = "1";    //是否使用类型加载优化
        public String use_activity       = "1";    //activity的onconfiguration方式修改
        public String use_vivo_close     = "1";
        public String button_desc;

        public List<String> getGlobal_filter() {
            return global_filter;
        }

        public void setGlobal_filter(List<String> global_filter) {
            this.global_filter = global_filter;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public String getButton_red() {
            return button_red;
        }

        public void setButton_red(String button_red) {
            this.button_red = button_red;
        }

        public String getButton_tag() {
            return button_tag;
        }

        public void setButton_tag(String button_tag) {
            this.button_tag = button_tag;
        }

        public String getUse_font_style() {
            return use_font_style;
        }

        public void setUse_font_style(String use_font_style) {
            this.use_font_style = use_font_style;
        }

        public String getUse_create() {
            return use_create;
        }

        public void setUse_create(String use_create) {
            this.use_create = use_create;
        }

        public String getUse_create_config() {
            return use_create_config;
        }

        public void setUse_create_config(String use_create_config) {
            this.use_create_config = use_create_config;
        }

        public String getUse_webview() {
            return use_webview;
        }

        public void setUse_webview(String use_webview) {
            this.use_webview = use_webview;
        }

        public String getUse_activity() {
            return use_activity;
        }

        public void setUse_activity(String use_activity) {
            this.use_activity = use_activity;
        }

        public String getUse_vivo_close() {
            return use_vivo_close;
        }

        public void setUse_vivo_close(String use_vivo_close) {
            this.use_vivo_close = use_vivo_close;
        }

        public String getButton_desc() {
            return button_desc;
        }

        public void setButton_desc(String button_desc) {
            this.button_desc = button_desc;
        }
    }

    public String getShow_upavatar_popup_cert() {
        return show_upavatar_popup_cert;
    }

    public void setShow_upavatar_popup_cert(String show_upavatar_popup_cert) {
        this.show_upavatar_popup_cert = show_upavatar_popup_cert;
    }

    public String getShow_upavatar_popup_my() {
        return show_upavatar_popup_my;
    }

    public void setShow_upavatar_popup_my(String show_upavatar_popup_my) {
        this.show_upavatar_popup_my = show_upavatar_popup_my;
    }


    /**
     * Popup prompting an avatar upload; every field is text and null until assigned.
     */
    public static class UploadAvatarPopupEntity implements Serializable {
        /**
         * A fixed serialVersionUID keeps earlier serialized instances of this popup readable after
         * compatible field changes.
         */
        public static final long serialVersionUID = 4284674191017887070L;
        public String img_url;// 图片地址
        public String is_eject; // 每次首页内是否弹窗(1是,0否)
        /**
         * Hours held as text; for example "24" means one day between showings, and the value has
         * to be parsed first.
         */
        public String interval_time; // 展示到首页出现弹窗的间隔时间(小时)
        public String slogan; // 底部引导文案
        public String is_close; // 左下角关闭(1是,0否)

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getIs_eject() {
            return is_eject;
        }

        public void setIs_eject(String is_eject) {
            this.is_eject = is_eject;
        }

        public String getInterval_time() {
            return interval_time;
        }

        public void setInterval_time(String interval_time) {
            this.interval_time = interval_time;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getIs_close() {
            return is_close;
        }

        public void setIs_close(String is_close) {
            this.is_close = is_close;
        }
    }

    /**
     * Returns the raw text, "1" by default.
     */
    public String getSearch_style() {
        return search_style;
    }

    public void setSearch_style(String search_style) {
        this.search_style = search_style;
    }
    public OffSiteConf getOff_site_conf() {
        return off_site_conf;
    }

    public void setOff_site_conf(OffSiteConf off_site_conf) {
        this.off_site_conf = off_site_conf;
    }
    /**
     * Starts with an OffSiteConf whose switches are off, so getOff_site_conf is non-null until it
     * is set to null.
     */
    public OffSiteConf off_site_conf = new OffSiteConf();
    /**
     * Off-site notification settings. The three switches default to "0", so nothing is on until
     * data turns it on, and the two durations use different units.
     */
    public static class OffSiteConf implements Serializable {
        public String off_site_enable = "0";// 站外信开关  （0不开启，1开启）默认不开启
        public String off_site_audio_video_enable = "0";// 音视频通知开关 0：关闭； 1：开启
        public String off_site_message_enable = "0";// 文字消息通知开关 0：关闭； 1： 开启
        public String off_site_style = "0";// 通知样式
        //off_site_time 单位为s
        public String off_site_time = "86400";
        /**
         * 3000 ms is three seconds; held as text like the other duration.
         */
        public String off_site_show_time = "3000";//   弹框消失时间（ms）
        public String off_site_text = "开启站外通知，不漏掉任何消息";// 自定义文案
        /**
         * No default, so it is null until assigned; global_filter on the next line narrows who
         * sees the popup.
         */
        public String show_global_popup;// 是否展示全局弹窗
        public List<String> global_filter;// 不展示全局弹窗的uid list
        public String getOff_site_enable() {
            return off_site_enable;
        }
        public void setOff_site_enable(String off_site_enable) {
            this.off_site_enable = off_site_enable;
        }
        public String getOff_site_style() {
            return off_site_style;
        }
        public void setOff_site_style(String off_site_style) {
            this.off_site_style = off_site_style;
        }
        public String getOff_site_text() {
            return off_site_text;
        }
        public void setOff_site_text(String off_site_text) {
            this.off_site_text = off_site_text;
        }

        public String getOff_site_audio_video_enable() {
            return off_site_audio_video_enable;
        }

        public void setOff_site_audio_video_enable(String off_site_audio_video_enable) {
            this.off_site_audio_video_enable = off_site_audio_video_enable;
        }

        public String getOff_site_message_enable() {
            return off_site_message_enable;
        }

        public void setOff_site_message_enable(String off_site_message_enable) {
            this.off_site_message_enable = off_site_message_enable;
        }

        public String getOff_site_time() {
            return off_site_time;
        }

        public void setOff_site_time(String off_site_time) {
            this.off_site_time = off_site_time;
        }

        public String getOff_site_show_time() {
            return off_site_show_time;
        }

        public void setOff_site_show_time(String off_site_show_time) {
            this.off_site_show_time = off_site_show_time;
        }

        public String getShow_global_popup() {
            return show_global_popup;
        }

        public void setShow_global_popup(String show_global_popup) {
            this.show_global_popup = show_global_popup;
        }

        public List<String> getGlobal_filter() {
            return global_filter;
        }

        public void setGlobal_filter(List<String> global_filter) {
            this.global_filter = global_filter;
        }
    }
    public String getOfficial_notification_title() {
        return official_notification_title;
    }

    public void setOfficial_notification_title(String official_notification_title) {
        this.official_notification_title = official_notification_title;
    }

    /**
     * No initializer; it stays null until assigned and is read through
     * getOfficial_notification_title.
     */
    public String official_notification_title;
    /**
     * Returns the raw text, "1" by default.
     */
    public String getCamera_optimize() {
        return camera_optimize;
    }
    public String getChat_send_video_file() {
        return chat_send_video_file;
    }

    public void setChat_send_video_file(String chat_send_video_file) {
        this.chat_send_video_file = chat_send_video_file;
    }
    /**
     * Declared after its accessors; it has no initializer, so it is null until assigned.
     */
    public String chat_send_video_file; // 上传视频是否为原文件 1上传，0不上传
    /**
     * Three label texts, each null until assigned.
     */
    public static class LuckyBox implements Serializable {

        /**
         * 聊天界面 字样
         */
        public String gift_label;

        /**
         * 输入框上面展示的用户金币下面的 字段
         */
        public String user_show_price;

        /**
         * 礼物界面的左侧ICON展示 的文字
         */
        public String room_show_price;


        public String getGift_label() {
            return gift_label;
        }

        public void setGift_label(String gift_label) {
            this.gift_label = gift_label;
        }

        public String getUser_show_price() {
            return user_show_price;
        }

        public void setUser_show_price(String user_show_price) {
            this.user_show_price = user_show_price;
        }

        public String getRoom_show_price() {
            return room_show_price;
        }

        public void setRoom_show_price(String room_show_price) {
            this.room_show_price = room_show_price;
        }
    }
    public String getPrivate_chat_quickaccost_show() {
        return private_chat_quickaccost_show;
    }

    public void setPrivate_chat_quickaccost_show(String private_chat_quickaccost_show) {
        this.private_chat_quickaccost_show = private_chat_quickaccost_show;
    }

    public List<MenuData> getUserchat_bottom_menu() {
        return userchat_bottom_menu;
    }

    public void setUserchat_bottom_menu(List<MenuData> userchat_bottom_menu) {
        this.userchat_bottom_menu = userchat_bottom_menu;
    }
    /**
     * True only for "1", the default; setSp_optimize further down takes the text form.
     */
    public boolean getSp_optimize() {
        return TextUtils.equals("1", sp_optimize);
    }
    /**
     * Starts with a fresh VideoMatchBean, so getMsg_match_info is non-null until it is set to
     * null.
     */
    public VideoMatchBean msg_match_info = new VideoMatchBean();// 列表匹配二次多尺寸

    public VideoMatchBean getMsg_match_info() {
        return msg_match_info;
    }

    public void setMsg_match_info(VideoMatchBean msg_match_info) {
        this.msg_match_info = msg_match_info;
    }
    /**
     * True only for "1"; the default "0" gives false.
     */
    public boolean getLive_update_state() {
        return TextUtils.equals("1", live_update_state);
    }

    public LiveVideoInfo getLive_video_info() {
        return live_video_info;
    }

    public void setLive_video_info(LiveVideoInfo live_video_info) {
        this.live_video_info = live_video_info;
    }
    public String getUse_get_chat_scroll() {
        return use_get_chat_scroll;
    }

    public void setUse_get_chat_scroll(String use_get_chat_scroll) {
        this.use_get_chat_scroll = use_get_chat_scroll;
    }
    /**
     * Starts with a CallConfig holding its eleven defaults, so getCall_config is non-null until it
     * is set to null.
     */
    public CallConfig call_config = new CallConfig();// 通话优化
    public CallConfig getCall_config() {
        return call_config;
    }
    public void setCall_config(CallConfig call_config) {
        this.call_config = call_config;
    }
    /**
     * Starts at "1"; returned raw by getCall_pullup.
     */
    public String call_pullup = "1";//音视频后台震动上线


    public void setUse_chat_picture_video_page(String use_chat_picture_video_page) {
        this.use_chat_picture_video_page = use_chat_picture_video_page;
    }
    public String getUse_chat_picture_video_page() {
        return use_chat_picture_video_page;
    }
    public String getLive_model() {
        return live_model;
    }

    public void setLive_model(String live_model) {
        this.live_model = live_model;
    }


    /**
     * control_info "0" keeps the earlier popup rules and "1" turns on the scene-driven popup.
     * scene_list starts empty rather than null, while scene_dialog starts null.
     */
    public static class AccostDialogInfo implements Serializable {
        public String control_info = "0"; // 打招呼弹窗控制  0 ：原有逻辑规则不改变  1：按照场景与描述信息来了弹出弹窗行为
        /**
         * Starts as an empty ArrayList, so a contains check works before any list is assigned;
         * setScene_list may replace it with null.
         */
        public List<String> scene_list = new ArrayList<>();
        public DialogButton scene_dialog;// 弹窗的信息
        public String getControl_info() {
            return control_info;
        }
        public void setControl_info(String control_info) {
            this.control_info = control_info;
        }
        public DialogButton getScene_dialog() {
            return scene_dialog;
        }

        public void setScene_dialog(DialogButton scene_dialog) {
            this.scene_dialog = scene_dialog;
        }
        public List<String> getScene_list() {
            return scene_list;
        }
        public void setScene_list(List<String> scene_list) {
            this.scene_list = scene_list;
        }



    }

    /**
     * Null until assigned, even though AccostDialogInfo itself has defaults inside.
     */
    public AccostDialogInfo accost_info_dialog;

    /**
     * True only for "1", the default; setDelete_sp_info takes the text form.
     */
    public boolean getDelete_sp_info() {
        return TextUtils.equals("1", delete_sp_info);
    }

    public String getAccost_button_text() {
        return accost_button_text;
    }

    public String getAccost_button_text_style() {
        return accost_button_text_style;
    }

    public String getAccost_fail_recover() {
        return accost_fail_recover;
    }

    public String getAccost_guide_remain_time() {
        return accost_guide_remain_time;
    }

    public AccostDialogInfo getAccost_info_dialog() {
        return accost_info_dialog;
    }

    public String getAccost_text() {
        return accost_text;
    }

    public String getAccost_timeout_del_status() {
        return accost_timeout_del_status;
    }

    public String getAccost_timeout_del_time() {
        return accost_timeout_del_time;
    }

    public List<String> getAd_ban_platform() {
        return ad_ban_platform;
    }

    public String getAd_init_pre() {
        return ad_init_pre;
    }

    public String getAirdrop_play_sound() {
        return airdrop_play_sound;
    }

    public String getAlbum_stop_time() {
        return album_stop_time;
    }

    public List<CallEvaluationGradeInfoBean> getAudio_mark_desc() {
        return audio_mark_desc;
    }

    public String getAvatar_rotation() {
        return avatar_rotation;
    }

    public String getAvatar_stop_time() {
        return avatar_stop_time;
    }

    public String getAvatar_verify_apply_desc() {
        return avatar_verify_apply_desc;
    }

    public String getBackground_notify() {
        return background_notify;
    }

    public String getBadParcelable_option() {
        return badParcelable_option;
    }

    public BindingNumberPopup getBinding_number_popup() {
        return binding_number_popup;
    }

    public BlogGuideMessageConf getBlog_guide_message_conf() {
        return blog_guide_message_conf;
    }

    public String getBlog_popup() {
        return blog_popup;
    }

    public List<RankingListType> getBlog_tabs() {
        return blog_tabs;
    }

    public List<LiveBottomMenu> getBottom_button_sort() {
        return bottom_button_sort;
    }

    public String getCall_no_push() {
        return call_no_push;
    }

    public String getCall_pullup() {
        return call_pullup;
    }

    public String getCall_show_dialog() {
        return call_show_dialog;
    }

    public String getCan_only_text_blog() {
        return can_only_text_blog;
    }

    public String getCan_upload_msg_list_count() {
        return can_upload_msg_list_count;
    }

    public String getCategory_local_notification() {
        return category_local_notification;
    }

    public String getCharge_popup_style() {
        return charge_popup_style;
    }

    public ChatAccostConf getChat_accost_conf() {
        return chat_accost_conf;
    }

    public String getChat_show_talk_button() {
        return chat_show_talk_button;
    }

    public String getCheck_accost_in_http() {
        return check_accost_in_http;
    }

    // 负值时回落到默认的 31 天
    public int getClean_calendar_count() {
        // Reads the field once into a local so the check and the return use the same value.
        int clean_calendar_count = this.clean_calendar_count;
        return clean_calendar_count < 0 ? 31 : clean_calendar_count;
    }

    public CompleteInfoPopup getComplete_info_popup() {
        return complete_info_popup;
    }

    public List<String> getDefault_avatar_key() {
        return default_avatar_key;
    }

    public String getDelete_recent_message_optimize() {
        return delete_recent_message_optimize;
    }

    public String getDo_with_intimacy_page() {
        return do_with_intimacy_page;
    }

    public String getDynamic_cover_option() {
        return dynamic_cover_option;
    }

    public String getEmoji_type() {
        return emoji_type;
    }

    public ExpressionConfigBean getExpression_conf() {
        return expression_conf;
    }

    public String getFace_ondestroy() {
        return face_ondestroy;
    }

    public FamilyListBean getFamily_list() {
        return family_list;
    }

    /**
     * Returns the long as stored, 800 by default; no unit or bound is applied here.
     */
    public long getFetch_live_user_list_time() {
        return fetch_live_user_list_time;
    }

    public String getFilter_position_keyword() {
        return filter_position_keyword;
    }

    public String getFirst_charge() {
        return first_charge;
    }

    public RechargeData getFirst_charge_new_popup() {
        return first_charge_new_popup;
    }

    public RechargeBean getFirst_charge_popup() {
        return first_charge_popup;
    }

    public String getFirst_charge_popup_style() {
        return first_charge_popup_style;
    }

    public String getFirst_new_charge() {
        return first_new_charge;
    }

    public String getForeground_service() {
        return foreground_service;
    }

    public GameConf getGame_conf() {
        return game_conf;
    }

    public String getGameinvitation_timeend_tips() {
        return gameinvitation_timeend_tips;
    }

    public String getGift_anim_download() {
        return gift_anim_download;
    }

    public List<HomeTopFucEntity> getHead_tabs() {
        return head_tabs;
    }

    public ImgSecretaryPopupSet getImg_secretary_popup_set() {
        return img_secretary_popup_set;
    }

    public String getIntimacy_bubble_img() {
        return intimacy_bubble_img;
    }

    public String getIntimacy_bubble_show() {
        return intimacy_bubble_show;
    }

    public IntimacyConfigBean getIntimacy_config() {
        return intimacy_config;
    }

    public IntimacyList getIntimacy_list() {
        return intimacy_list;
    }

    public String getIntimacy_show_love() {
        return intimacy_show_love;
    }

    public String getIntimacy_toplimit() {
        return intimacy_toplimit;
    }

    public String getIs_show_edit_aboutme() {
        return is_show_edit_aboutme;
    }

    public String getKits_timeout_del_time() {
        return kits_timeout_del_time;
    }

    public String getLogout_skip_set_password() {
        return logout_skip_set_password;
    }

    public String getLogout_time() {
        return logout_time;
    }

    public String getLogout_url() {
        return logout_url;
    }

    public String getMain_tab_header_info() {
        return main_tab_header_info;
    }

    public String getManual_unread_show_time() {
        return manual_unread_show_time;
    }

    public String getMatch_duration() {
        return match_duration;
    }

    public String getMessage_list_avatar_tag() {
        return message_list_avatar_tag;
    }

    public String getMessage_list_family_sign() {
        return message_list_family_sign;
    }

    public String getMessage_list_receive_like() {
        return message_list_receive_like;
    }

    public String getMessage_list_top_show() {
        return message_list_top_show;
    }

    public String getMessage_push_list_receive_like() {
        return message_push_list_receive_like;
    }

    public String getMiui_query_phrase() {
        return miui_query_phrase;
    }

    public String getMsg_loading_delay() {
        return msg_loading_delay;
    }

    public String getMsg_sys_s_t() {
        return msg_sys_s_t;
    }

    public NearlistFloating getNearlist_floating() {
        return nearlist_floating;
    }

    public String getNewslist_show_message() {
        return newslist_show_message;
    }

    public String getNext_unread_button_show() {
        return next_unread_button_show;
    }

    public String getNext_unread_button_show_count() {
        return next_unread_button_show_count;
    }

    public String getNext_unread_button_show_time() {
        return next_unread_button_show_time;
    }

    public String getNot_start_service_with_bg() {
        return not_start_service_with_bg;
    }

    public OpenPushWindow getOpen_push_window() {
        return open_push_window;
    }

    public String getOptimize_count() {
        return optimize_count;
    }

    public String getOption_setting_anr() {
        return option_setting_anr;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getPayment_style() {
        return payment_style;
    }

    public String getPic_check_text() {
        return pic_check_text;
    }

    public PrivateChatIconStatusList getPrivate_chat_icon_status_list() {
        return private_chat_icon_status_list;
    }

    public String getPrivate_chat_out_bubble_content() {
        return private_chat_out_bubble_content;
    }

    public String getPrivate_chat_treeicon_show() {
        return private_chat_treeicon_show;
    }

    public String getPush_use_user_remark() {
        return push_use_user_remark;
    }

    public String getQuick_message() {
        return quick_message;
    }

    public List<QuitPopup> getQuit_popup() {
        return quit_popup;
    }

    public RealNameDescData getReal_name_desc() {
        return real_name_desc;
    }

    public String getRecent_msg_user_ext_str() {
        return recent_msg_user_ext_str;
    }

    public String getRecharge_pay_cancel_toast() {
        return recharge_pay_cancel_toast;
    }

    public String getRecharge_pay_fail_toast() {
        return recharge_pay_fail_toast;
    }

    public String getRoomlist_show_favorite() {
        return roomlist_show_favorite;
    }

    public String getRoomlist_show_my_family() {
        return roomlist_show_my_family;
    }

    public String getRoomlist_show_visit_family() {
        return roomlist_show_visit_family;
    }

    public String getSearch_age_style() {
        return search_age_style;
    }

    public String getSearch_city_style() {
        return search_city_style;
    }

    public SearchConfigData getSearch_conf() {
        return search_conf;
    }

    public String getSearch_education_style() {
        return search_education_style;
    }

    /**
     * Returns the int as stored; 0 is the default.
     */
    public int getSearch_enable() {
        return search_enable;
    }

    public String getSearch_height_style() {
        return search_height_style;
    }

    public String getSearch_income_style() {
        return search_income_style;
    }

    public String getSearch_type() {
        return search_type;
    }

    public String getSearch_verify_style() {
        return search_verify_style;
    }

    public SecondPopup getSecond_popup() {
        return second_popup;
    }

    public SendGiftConfig getSend_gift_conf() {
        return send_gift_conf;
    }

    public String getSet_remark_without_focus() {
        return set_remark_without_focus;
    }

    public SettingFloatItem getSetting_float_item() {
        return setting_float_item;
    }

    public String getShare_image_wx() {
        return share_image_wx;
    }

    public String getShare_refresh_time() {
        return share_refresh_time;
    }

    public String getShow_accept_today_luck() {
        return show_accept_today_luck;
    }

    public String getShow_accost_realname() {
        return show_accost_realname;
    }

    public String getShow_avatar_verify_line() {
        return show_avatar_verify_line;
    }

    public String getShow_call_button() {
        return show_call_button;
    }

    public String getShow_call_user_info() {
        return show_call_user_info;
    }

    public String getShow_certification_center() {
        return show_certification_center;
    }

    public String getShow_charge_set() {
        return show_charge_set;
    }

    public String getShow_chat_big_emoji() {
        return show_chat_big_emoji;
    }

    public String getShow_chat_chatterbox_icon() {
        return show_chat_chatterbox_icon;
    }

    public String getShow_chat_emoji_fit_xy() {
        return show_chat_emoji_fit_xy;
    }

    public String getShow_chat_gallery_icon() {
        return show_chat_gallery_icon;
    }

    public String getShow_chat_game_icon() {
        return show_chat_game_icon;
    }

    public String getShow_chat_info_card() {
        return show_chat_info_card;
    }

    public String getShow_chat_position() {
        return show_chat_position;
    }

    public String getShow_experience_card() {
        return show_experience_card;
    }

    public String getShow_family() {
        return show_family;
    }

    public String getShow_family_not_disturb() {
        return show_family_not_disturb;
    }

    public String getShow_family_not_disturb_user() {
        return show_family_not_disturb_user;
    }

    public String getShow_friend_tab_number() {
        return show_friend_tab_number;
    }

    public String getShow_like_sum() {
        return show_like_sum;
    }

    public String getShow_notice_input_plussign() {
        return show_notice_input_plussign;
    }

    public String getShow_push_blog_location() {
        return show_push_blog_location;
    }

    public String getShow_push_blog_voice() {
        return show_push_blog_voice;
    }

    public String getShow_share_exchange() {
        return show_share_exchange;
    }

    public String getShow_signin_entrance() {
        return show_signin_entrance;
    }

    public String getShow_switch() {
        return show_switch;
    }

    public String getShow_sync_to_blog() {
        return show_sync_to_blog;
    }

    public String getShow_sync_to_blog_limit() {
        return show_sync_to_blog_limit;
    }

    public String getShow_teenagers_model_port() {
        return show_teenagers_model_port;
    }

    public String getSm_chat_enable() {
        return sm_chat_enable;
    }

    public String getSm_room_enable() {
        return sm_room_enable;
    }

    public String getSound_mode() {
        return sound_mode;
    }

    public SoundTranslateConf getSound_translate_conf() {
        return sound_translate_conf;
    }

    public String getTab_message_header() {
        return tab_message_header;
    }

    public String getTips_is_ring() {
        return tips_is_ring;
    }

    public String getTips_style() {
        return tips_style;
    }

    public String getTo_not_disturb_setting() {
        return to_not_disturb_setting;
    }

    public String getTransfer_family() {
        return transfer_family;
    }

    public UploadAvatarPopupEntity getUpload_avatar_popup() {
        return upload_avatar_popup;
    }

    public String getUse_calendar_status() {
        return use_calendar_status;
    }

    public String getUse_clip_video() {
        return use_clip_video;
    }

    /**
     * True only for "1"; the default "0" gives false, and the setter takes the text form.
     */
    public boolean getUse_dynamic_stop() {
        return "1".equals(use_dynamic_stop);
    }

    public String getUse_free_time() {
        return use_free_time;
    }

    public String getUse_gift_send_optimization() {
        return use_gift_send_optimization;
    }

    public String getUse_h_m() {
        return use_h_m;
    }

    public String getUse_msg_fragment_other_list_optimize() {
        return use_msg_fragment_other_list_optimize;
    }

    public String getUse_msg_his() {
        return use_msg_his;
    }

    public String getUser_accost_animation() {
        return user_accost_animation;
    }

    public String getUser_accost_animation_type() {
        return user_accost_animation_type;
    }

    public String getUser_native_real_man() {
        return user_native_real_man;
    }

    public String getUser_open_notice_num() {
        return user_open_notice_num;
    }

    public String getUserinfo_page_style() {
        return userinfo_page_style;
    }

    public String getUserinfo_scroll_option() {
        return userinfo_scroll_option;
    }

    public String getUserpage_cert_style() {
        return userpage_cert_style;
    }

    public String getUserpage_del_num_cache() {
        return userpage_del_num_cache;
    }

    public String getUserpage_show_header_nobility() {
        return userpage_show_header_nobility;
    }

    public String getUserpage_show_nobility_arrow() {
        return userpage_show_nobility_arrow;
    }

    public String getUserpage_video_type() {
        return userpage_video_type;
    }

    public VideoAdId getVideo_ad_id() {
        return video_ad_id;
    }

    public VideoAdId getVideo_ad_id_aggregation() {
        return video_ad_id_aggregation;
    }

    public List<CallEvaluationGradeInfoBean> getVideo_mark_desc() {
        return video_mark_desc;
    }

    public VideoRoomConfigBean getVideo_room_config() {
        return video_room_config;
    }

    public String getWatch_help_url() {
        return watch_help_url;
    }

    public String getWechat_official_account_ercode() {
        return wechat_official_account_ercode;
    }

    public String getWeibo_page_url() {
        return weibo_page_url;
    }

    public VideoAdId getZj_pre_ad_id() {
        return zj_pre_ad_id;
    }

    public void setAccost_button_text(String accost_button_text) {
        this.accost_button_text = accost_button_text;
    }

    public void setAccost_button_text_style(String accost_button_text_style) {
        this.accost_button_text_style = accost_button_text_style;
    }

    public void setAccost_fail_recover(String accost_fail_recover) {
        this.accost_fail_recover = accost_fail_recover;
    }

    public void setAccost_guide_remain_time(String accost_guide_remain_time) {
        this.accost_guide_remain_time = accost_guide_remain_time;
    }

    public void setAccost_info_dialog(AccostDialogInfo accost_info_dialog) {
        this.accost_info_dialog = accost_info_dialog;
    }

    public void setAccost_show_times(String accost_show_times) {
        this.accost_show_times = accost_show_times;
    }

    public void setAccost_text(String accost_text) {
        this.accost_text = accost_text;
    }

    public void setAccost_timeout_del_status(String accost_timeout_del_status) {
        this.accost_timeout_del_status = accost_timeout_del_status;
    }

    public void setAccost_timeout_del_time(String accost_timeout_del_time) {
        this.accost_timeout_del_time = accost_timeout_del_time;
    }

    public void setAd_ban_platform(List<String> ad_ban_platform) {
        this.ad_ban_platform = ad_ban_platform;
    }

    public void setAd_init_pre(String ad_init_pre) {
        this.ad_init_pre = ad_init_pre;
    }

    public void setAirdrop_play_sound(String airdrop_play_sound) {
        this.airdrop_play_sound = airdrop_play_sound;
    }

    public void setAlbum_stop_time(String album_stop_time) {
        this.album_stop_time = album_stop_time;
    }

    public void setAudio_mark_desc(List<CallEvaluationGradeInfoBean> audio_mark_desc) {
        this.audio_mark_desc = audio_mark_desc;
    }

    public void setAvatar_rotation(String avatar_rotation) {
        this.avatar_rotation = avatar_rotation;
    }

    public void setAvatar_stop_time(String avatar_stop_time) {
        this.avatar_stop_time = avatar_stop_time;
    }

    public void setAvatar_verify_apply_desc(String avatar_verify_apply_desc) {
        this.avatar_verify_apply_desc = avatar_verify_apply_desc;
    }

    public void setBackground_notify(String background_notify) {
        this.background_notify = background_notify;
    }

    public void setBinding_number_popup(BindingNumberPopup binding_number_popup) {
        this.binding_number_popup = binding_number_popup;
    }

    public void setBlog_guide_message_conf(BlogGuideMessageConf blog_guide_message_conf) {
        this.blog_guide_message_conf = blog_guide_message_conf;
    }

    public void setBlog_popup(String blog_popup) {
        this.blog_popup = blog_popup;
    }

    public void setBlog_tabs(List<RankingListType> blog_tabs) {
        this.blog_tabs = blog_tabs;
    }

    public void setBottom_button_sort(List<LiveBottomMenu> bottom_button_sort) {
        this.bottom_button_sort = bottom_button_sort;
    }

    public void setCall_no_push(String call_no_push) {
        this.call_no_push = call_no_push;
    }

    public void setCall_pullup(String call_pullup) {
        this.call_pullup = call_pullup;
    }

    public void setCall_show_dialog(String call_show_dialog) {
        this.call_show_dialog = call_show_dialog;
    }

    public void setCamera_optimize(String camera_optimize) {
        this.camera_optimize = camera_optimize;
    }

    public void setCan_only_text_blog(String can_only_text_blog) {
        this.can_only_text_blog = can_only_text_blog;
    }

    public void setCan_upload_msg_list_count(String can_upload_msg_list_count) {
        this.can_upload_msg_list_count = can_upload_msg_list_count;
    }

    public void setCategory_local_notification(String category_local_notification) {
        this.category_local_notification = category_local_notification;
    }

    public void setCharge_popup_style(String charge_popup_style) {
        this.charge_popup_style = charge_popup_style;
    }

    public void setChat_accost_conf(ChatAccostConf chat_accost_conf) {
        this.chat_accost_conf = chat_accost_conf;
    }

    public void setChat_show_talk_button(String chat_show_talk_button) {
        this.chat_show_talk_button = chat_show_talk_button;
    }

    public void setCheck_accost_in_http(String check_accost_in_http) {
        this.check_accost_in_http = check_accost_in_http;
    }

    public void setClean_calendar_count(int clean_calendar_count) {
        this.clean_calendar_count = clean_calendar_count;
    }

    public void setComplete_info_popup(CompleteInfoPopup complete_info_popup) {
        this.complete_info_popup = complete_info_popup;
    }

    public void setDefault_avatar_key(List<String> default_avatar_key) {
        this.default_avatar_key = default_avatar_key;
    }

    public void setDelete_recent_message_optimize(String delete_recent_message_optimize) {
        this.delete_recent_message_optimize = delete_recent_message_optimize;
    }

    public void setDelete_sp_info(String delete_sp_info) {
        this.delete_sp_info = delete_sp_info;
    }

    public void setDismiss_dialog_title(String dismiss_dialog_title) {
        this.dismiss_dialog_title = dismiss_dialog_title;
    }

    public void setDo_with_intimacy_page(String do_with_intimacy_page) {
        this.do_with_intimacy_page = do_with_intimacy_page;
    }

    public void setDynamic_cover_option(String dynamic_cover_option) {
        this.dynamic_cover_option = dynamic_cover_option;
    }

    public void setDynamic_large_compress(String dynamic_large_compress) {
        this.dynamic_large_compress = dynamic_large_compress;
    }

    public void setEmoji_type(String emoji_type) {
        this.emoji_type = emoji_type;
    }

    public void setExpression_conf(ExpressionConfigBean expression_conf) {
        this.expression_conf = expression_conf;
    }

    public void setFace_ondestroy(String face_ondestroy) {
        this.face_ondestroy = face_ondestroy;
    }

    public void setFamily_list(FamilyListBean family_list) {
        this.family_list = family_list;
    }

    public void setFetch_live_user_list_time(long fetch_live_user_list_time) {
        this.fetch_live_user_list_time = fetch_live_user_list_time;
    }

    public void setFilter_position_keyword(String filter_position_keyword) {
        this.filter_position_keyword = filter_position_keyword;
    }

    public void setFirst_charge(String first_charge) {
        this.first_charge = first_charge;
    }

    public void setFirst_charge_new_popup(RechargeData first_charge_new_popup) {
        this.first_charge_new_popup = first_charge_new_popup;
    }

    public void setFirst_charge_popup(RechargeBean first_charge_popup) {
        this.first_charge_popup = first_charge_popup;
    }

    public void setFirst_charge_popup_style(String first_charge_popup_style) {
        this.first_charge_popup_style = first_charge_popup_style;
    }

    public void setFirst_new_charge(String first_new_charge) {
        this.first_new_charge = first_new_charge;
    }

    public void setForeground_service(String foreground_service) {
        this.foreground_service = foreground_service;
    }

    public void setGame_conf(GameConf game_conf) {
        this.game_conf = game_conf;
    }

    public void setGameinvitation_timeend_tips(String gameinvitation_timeend_tips) {
        this.gameinvitation_timeend_tips = gameinvitation_timeend_tips;
    }

    public void setGift_anim_download(String gift_anim_download) {
        this.gift_anim_download = gift_anim_download;
    }

    public void setHead_tabs(List<HomeTopFucEntity> head_tabs) {
        this.head_tabs = head_tabs;
    }

    // 写入 badParcelable_option
    public void setIllegal_option(String badParcelable_option) {
        this.badParcelable_option = badParcelable_option;
    }

    public void setImg_secretary_popup_set(ImgSecretaryPopupSet img_secretary_popup_set) {
        this.img_secretary_popup_set = img_secretary_popup_set;
    }

    public void setIntimacy_anim_option(String intimacy_anim_option) {
        this.intimacy_anim_option = intimacy_anim_option;
    }

    public void setIntimacy_bubble_img(String intimacy_bubble_img) {
        this.intimacy_bubble_img = intimacy_bubble_img;
    }

    public void setIntimacy_bubble_show(String intimacy_bubble_show) {
        this.intimacy_bubble_show = intimacy_bubble_show;
    }

    public void setIntimacy_config(IntimacyConfigBean intimacy_config) {
        this.intimacy_config = intimacy_config;
    }

    public void setIntimacy_list(IntimacyList intimacy_list) {
        this.intimacy_list = intimacy_list;
    }

    public void setIntimacy_show_love(String intimacy_show_love) {
        this.intimacy_show_love = intimacy_show_love;
    }

    public void setIntimacy_toplimit(String intimacy_toplimit) {
        this.intimacy_toplimit = intimacy_toplimit;
    }

    public void setIs_show_edit_aboutme(String is_show_edit_aboutme) {
        this.is_show_edit_aboutme = is_show_edit_aboutme;
    }

    public void setJoin_family_time(String join_family_time) {
        this.join_family_time = join_family_time;
    }

    public void setKits_timeout_del_time(String kits_timeout_del_time) {
        this.kits_timeout_del_time = kits_timeout_del_time;
    }

    public void setLive_update_state(String live_update_state) {
        this.live_update_state = live_update_state;
    }

    public void setLogout_skip_set_password(String logout_skip_set_password) {
        this.logout_skip_set_password = logout_skip_set_password;
    }

    public void setLogout_time(String logout_time) {
        this.logout_time = logout_time;
    }

    public void setLogout_url(String logout_url) {
        this.logout_url = logout_url;
    }

    public void setLucky_box(LuckyBox lucky_box) {
        this.lucky_box = lucky_box;
    }

    public void setMain_tab_header_info(String main_tab_header_info) {
        this.main_tab_header_info = main_tab_header_info;
    }

    public void setManual_unread_show_time(String manual_unread_show_time) {
        this.manual_unread_show_time = manual_unread_show_time;
    }

    public void setMatch_duration(String match_duration) {
        this.match_duration = match_duration;
    }

    public void setMessage_list_avatar_tag(String message_list_avatar_tag) {
        this.message_list_avatar_tag = message_list_avatar_tag;
    }

    public void setMessage_list_family_sign(String message_list_family_sign) {
        this.message_list_family_sign = message_list_family_sign;
    }

    public void setMessage_list_receive_like(String message_list_receive_like) {
        this.message_list_receive_like = message_list_receive_like;
    }

    public void setMessage_list_top_show(String message_list_top_show) {
        this.message_list_top_show = message_list_top_show;
    }

    public void setMessage_push_list_receive_like(String message_push_list_receive_like) {
        this.message_push_list_receive_like = message_push_list_receive_like;
    }

    public void setMiui_query_phrase(String miui_query_phrase) {
        this.miui_query_phrase = miui_query_phrase;
    }

    public void setMsg_loading_delay(String msg_loading_delay) {
        this.msg_loading_delay = msg_loading_delay;
    }

    public void setMsg_sys_s_t(String msg_sys_s_t) {
        this.msg_sys_s_t = msg_sys_s_t;
    }

    public void setNearlist_floating(NearlistFloating nearlist_floating) {
        this.nearlist_floating = nearlist_floating;
    }

    public void setNewslist_show_message(String newslist_show_message) {
        this.newslist_show_message = newslist_show_message;
    }

    public void setNext_unread_button_show(String next_unread_button_show) {
        this.next_unread_button_show = next_unread_button_show;
    }

    public void setNext_unread_button_show_count(String next_unread_button_show_count) {
        this.next_unread_button_show_count = next_unread_button_show_count;
    }

    public void setNext_unread_button_show_time(String next_unread_button_show_time) {
        this.next_unread_button_show_time = next_unread_button_show_time;
    }

    public void setNot_start_service_with_bg(String not_start_service_with_bg) {
        this.not_start_service_with_bg = not_start_service_with_bg;
    }

    public void setOpen_push_window(OpenPushWindow open_push_window) {
        this.open_push_window = open_push_window;
    }

    public void setOptimize_count(String optimize_count) {
        this.optimize_count = optimize_count;
    }

    public void setOption_setting_anr(String option_setting_anr) {
        this.option_setting_anr = option_setting_anr;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public void setPayment_style(String payment_style) {
        this.payment_style = payment_style;
    }

    public void setPic_check_text(String pic_check_text) {
        this.pic_check_text = pic_check_text;
    }

    public void setPrivate_chat_icon_status_list(PrivateChatIconStatusList private_chat_icon_status_list) {
        this.private_chat_icon_status_list = private_chat_icon_status_list;
    }

    public void setPrivate_chat_out_bubble_content(String private_chat_out_bubble_content) {
        this.private_chat_out_bubble_content = private_chat_out_bubble_content;
    }

    public void setPrivate_chat_treeicon_show(String private_chat_treeicon_show) {
        this.private_chat_treeicon_show = private_chat_treeicon_show;
    }

    public void setPush_use_user_remark(String push_use_user_remark) {
        this.push_use_user_remark = push_use_user_remark;
    }

    public void setQuick_message(String quick_message) {
        this.quick_message = quick_message;
    }

    public void setQuit_popup(List<QuitPopup> quit_popup) {
        this.quit_popup = quit_popup;
    }

    public void setReal_name_desc(RealNameDescData real_name_desc) {
        this.real_name_desc = real_name_desc;
    }

    public void setRecent_msg_user_ext_str(String recent_msg_user_ext_str) {
        this.recent_msg_user_ext_str = recent_msg_user_ext_str;
    }

    public void setRecharge_pay_cancel_toast(String recharge_pay_cancel_toast) {
        this.recharge_pay_cancel_toast = recharge_pay_cancel_toast;
    }

    public void setRecharge_pay_fail_toast(String recharge_pay_fail_toast) {
        this.recharge_pay_fail_toast = recharge_pay_fail_toast;
    }

    public void setRedpoint_set_list(RedPointBean redpoint_set_list) {
        this.redpoint_set_list = redpoint_set_list;
    }

    public void setRewardDelayTime(String rewardDelayTime) {
        this.rewardDelayTime = rewardDelayTime;
    }

    public void setRoomlist_show_favorite(String roomlist_show_favorite) {
        this.roomlist_show_favorite = roomlist_show_favorite;
    }

    public void setRoomlist_show_my_family(String roomlist_show_my_family) {
        this.roomlist_show_my_family = roomlist_show_my_family;
    }

    public void setRoomlist_show_visit_family(String roomlist_show_visit_family) {
        this.roomlist_show_visit_family = roomlist_show_visit_family;
    }

    public void setSearch_age_style(String search_age_style) {
        this.search_age_style = search_age_style;
    }

    public void setSearch_city_style(String search_city_style) {
        this.search_city_style = search_city_style;
    }

    public void setSearch_conf(SearchConfigData search_conf) {
        this.search_conf = search_conf;
    }

    public void setSearch_education_style(String search_education_style) {
        this.search_education_style = search_education_style;
    }

    public void setSearch_enable(int search_enable) {
        this.search_enable = search_enable;
    }

    public void setSearch_height_style(String search_height_style) {
        this.search_height_style = search_height_style;
    }

    public void setSearch_income_style(String search_income_style) {
        this.search_income_style = search_income_style;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public void setSearch_verify_style(String search_verify_style) {
        this.search_verify_style = search_verify_style;
    }

    public void setSecond_popup(SecondPopup second_popup) {
        this.second_popup = second_popup;
    }

    public void setSend_gift_conf(SendGiftConfig send_gift_conf) {
        this.send_gift_conf = send_gift_conf;
    }

    public void setSet_remark_without_focus(String set_remark_without_focus) {
        this.set_remark_without_focus = set_remark_without_focus;
    }

    public void setSetting_float_item(SettingFloatItem setting_float_item) {
        this.setting_float_item = setting_float_item;
    }

    public void setShare_image_wx(String share_image_wx) {
        this.share_image_wx = share_image_wx;
    }

    public void setShare_refresh_time(String share_refresh_time) {
        this.share_refresh_time = share_refresh_time;
    }

    public void setShow_accept_today_luck(String show_accept_today_luck) {
        this.show_accept_today_luck = show_accept_today_luck;
    }

    public void setShow_accost_realname(String show_accost_realname) {
        this.show_accost_realname = show_accost_realname;
    }

    public void setShow_avatar_verify_line(String show_avatar_verify_line) {
        this.show_avatar_verify_line = show_avatar_verify_line;
    }

    public void setShow_call_button(String show_call_button) {
        this.show_call_button = show_call_button;
    }

    public void setShow_call_user_info(String show_call_user_info) {
        this.show_call_user_info = show_call_user_info;
    }

    public void setShow_certification_center(String show_certification_center) {
        this.show_certification_center = show_certification_center;
    }

    public void setShow_charge_set(String show_charge_set) {
        this.show_charge_set = show_charge_set;
    }

    public void setShow_chat_big_emoji(String show_chat_big_emoji) {
        this.show_chat_big_emoji = show_chat_big_emoji;
    }

    public void setShow_chat_chatterbox_icon(String show_chat_chatterbox_icon) {
        this.show_chat_chatterbox_icon = show_chat_chatterbox_icon;
    }

    public void setShow_chat_emoji_fit_xy(String show_chat_emoji_fit_xy) {
        this.show_chat_emoji_fit_xy = show_chat_emoji_fit_xy;
    }

    public void setShow_chat_gallery_icon(String show_chat_gallery_icon) {
        this.show_chat_gallery_icon = show_chat_gallery_icon;
    }

    public void setShow_chat_game_icon(String show_chat_game_icon) {
        this.show_chat_game_icon = show_chat_game_icon;
    }

    public void setShow_chat_info_card(String show_chat_info_card) {
        this.show_chat_info_card = show_chat_info_card;
    }

    public void setShow_chat_position(String show_chat_position) {
        this.show_chat_position = show_chat_position;
    }

    public void setShow_experience_card(String show_experience_card) {
        this.show_experience_card = show_experience_card;
    }

    public void setShow_family(String show_family) {
        this.show_family = show_family;
    }

    public void setShow_family_not_disturb(String show_family_not_disturb) {
        this.show_family_not_disturb = show_family_not_disturb;
    }

    public void setShow_family_not_disturb_user(String show_family_not_disturb_user) {
        this.show_family_not_disturb_user = show_family_not_disturb_user;
    }

    public void setShow_friend_tab_number(String show_friend_tab_number) {
        this.show_friend_tab_number = show_friend_tab_number;
    }

    public void setShow_like_sum(String show_like_sum) {
        this.show_like_sum = show_like_sum;
    }

    public void setShow_notice_input_plussign(String show_notice_input_plussign) {
        this.show_notice_input_plussign = show_notice_input_plussign;
    }

    public void setShow_push_blog_location(String show_push_blog_location) {
        this.show_push_blog_location = show_push_blog_location;
    }

    public void setShow_push_blog_voice(String show_push_blog_voice) {
        this.show_push_blog_voice = show_push_blog_voice;
    }

    public void setShow_share_exchange(String show_share_exchange) {
        this.show_share_exchange = show_share_exchange;
    }

    public void setShow_signin_entrance(String show_signin_entrance) {
        this.show_signin_entrance = show_signin_entrance;
    }

    public void setShow_switch(String show_switch) {
        this.show_switch = show_switch;
    }

    public void setShow_sync_to_blog(String show_sync_to_blog) {
        this.show_sync_to_blog = show_sync_to_blog;
    }

    public void setShow_sync_to_blog_limit(String show_sync_to_blog_limit) {
        this.show_sync_to_blog_limit = show_sync_to_blog_limit;
    }

    public void setShow_teenagers_model_port(String show_teenagers_model_port) {
        this.show_teenagers_model_port = show_teenagers_model_port;
    }

    public void setSignsound_button(String signsound_button) {
        this.signsound_button = signsound_button;
    }

    public void setSignsound_checking_notice(String signsound_checking_notice) {
        this.signsound_checking_notice = signsound_checking_notice;
    }

    public void setSignsound_title(String signsound_title) {
        this.signsound_title = signsound_title;
    }

    public void setSigntext_default(String signtext_default) {
        this.signtext_default = signtext_default;
    }

    public void setSm_chat_enable(String sm_chat_enable) {
        this.sm_chat_enable = sm_chat_enable;
    }

    public void setSm_room_enable(String sm_room_enable) {
        this.sm_room_enable = sm_room_enable;
    }

    public void setSound_mode(String sound_mode) {
        this.sound_mode = sound_mode;
    }

    public void setSound_translate_conf(SoundTranslateConf sound_translate_conf) {
        this.sound_translate_conf = sound_translate_conf;
    }

    public void setSp_optimize(String sp_optimize) {
        this.sp_optimize = sp_optimize;
    }

    public void setTab_message_header(String tab_message_header) {
        this.tab_message_header = tab_message_header;
    }

    public void setTips_is_ring(String tips_is_ring) {
        this.tips_is_ring = tips_is_ring;
    }

    public void setTips_style(String tips_style) {
        this.tips_style = tips_style;
    }

    public void setTo_not_disturb_setting(String to_not_disturb_setting) {
        this.to_not_disturb_setting = to_not_disturb_setting;
    }

    public void setTransfer_family(String transfer_family) {
        this.transfer_family = transfer_family;
    }

    public void setUpload_avatar_popup(UploadAvatarPopupEntity upload_avatar_popup) {
        this.upload_avatar_popup = upload_avatar_popup;
    }

    public void setUpload_report_photos(String upload_report_photos) {
        this.upload_report_photos = upload_report_photos;
    }

    public void setUse_calendar_status(String use_calendar_status) {
        this.use_calendar_status = use_calendar_status;
    }

    public void setUse_clip_video(String use_clip_video) {
        this.use_clip_video = use_clip_video;
    }

    public void setUse_dynamic_stop(String use_dynamic_stop) {
        this.use_dynamic_stop = use_dynamic_stop;
    }

    public void setUse_free_time(String use_free_time) {
        this.use_free_time = use_free_time;
    }

    public void setUse_gift_send_optimization(String use_gift_send_optimization) {
        this.use_gift_send_optimization = use_gift_send_optimization;
    }

    public void setUse_h_m(String use_h_m) {
        this.use_h_m = use_h_m;
    }

    public void setUse_msg_fragment_other_list_optimize(String use_msg_fragment_other_list_optimize) {
        this.use_msg_fragment_other_list_optimize = use_msg_fragment_other_list_optimize;
    }

    public void setUse_msg_his(String use_msg_his) {
        this.use_msg_his = use_msg_his;
    }

    public void setUse_video_oom(String use_video_oom) {
        this.use_video_oom = use_video_oom;
    }

    public void setUser_accost_animation(String user_accost_animation) {
        this.user_accost_animation = user_accost_animation;
    }

    public void setUser_accost_animation_type(String user_accost_animation_type) {
        this.user_accost_animation_type = user_accost_animation_type;
    }

    public void setUser_native_real_man(String user_native_real_man) {
        this.user_native_real_man = user_native_real_man;
    }

    public void setUser_open_notice_num(String user_open_notice_num) {
        this.user_open_notice_num = user_open_notice_num;
    }

    public void setUserinfo_page_style(String userinfo_page_style) {
        this.userinfo_page_style = userinfo_page_style;
    }

    public void setUserinfo_scroll_option(String userinfo_scroll_option) {
        this.userinfo_scroll_option = userinfo_scroll_option;
    }

    public void setUserpage_cert_style(String userpage_cert_style) {
        this.userpage_cert_style = userpage_cert_style;
    }

    public void setUserpage_del_num_cache(String userpage_del_num_cache) {
        this.userpage_del_num_cache = userpage_del_num_cache;
    }

    public void setUserpage_show_header_nobility(String userpage_show_header_nobility) {
        this.userpage_show_header_nobility = userpage_show_header_nobility;
    }

    public void setUserpage_show_nobility_arrow(String userpage_show_nobility_arrow) {
        this.userpage_show_nobility_arrow = userpage_show_nobility_arrow;
    }

    public void setUserpage_video_type(String userpage_video_type) {
        this.userpage_video_type = userpage_video_type;
    }

    /**
     * Writes the field read by getVideoConfigData; null is accepted.
     */
    public void setVideoConfigData(VideoConfigData shengwang_conf) {
        this.shengwang_conf = shengwang_conf;
    }

    public void setVideo_ad_id(VideoAdId video_ad_id) {
        this.video_ad_id = video_ad_id;
    }

    public void setVideo_ad_id_aggregation(VideoAdId video_ad_id_aggregation) {
        this.video_ad_id_aggregation = video_ad_id_aggregation;
    }

    public void setVideo_mark_desc(List<CallEvaluationGradeInfoBean> video_mark_desc) {
        this.video_mark_desc = video_mark_desc;
    }

    public void setVideo_room_config(VideoRoomConfigBean video_room_config) {
        this.video_room_config = video_room_config;
    }

    public void setWatch_help_url(String watch_help_url) {
        this.watch_help_url = watch_help_url;
    }

    public void setWechat_official_account_ercode(String wechat_official_account_ercode) {
        this.wechat_official_account_ercode = wechat_official_account_ercode;
    }

    public void setWeibo_page_url(String weibo_page_url) {
        this.weibo_page_url = weibo_page_url;
    }

    public void setZj_pre_ad_id(VideoAdId zj_pre_ad_id) {
        this.zj_pre_ad_id = zj_pre_ad_id;
    }

    /**
     * Call window and overlay switches: eleven text values that all default to "1" except the two
     * floating ones, which start at "0". Each getter returns the raw text.
     */
    public static class CallConfig implements Serializable {
        public String small_video_window = "1";
        public String small_audio_window = "1";
        public String small_video_match = "1";
        public String small_audio_match = "1";
        public String floating_audio = "0";
        public String floating_video = "0";
        public String small_audio_position = "1";
        public String use_remote_view = "1";
        public String open_intercept = "1";
        public String open_video_optimization = "1";
        public String video_call_bg = "1";

        public String getFloating_audio() {
            return floating_audio;
        }

        public String getFloating_video() {
            return floating_video;
        }

        public String getOpen_intercept() {
            return open_intercept;
        }

        public String getOpen_video_optimization() {
            return open_video_optimization;
        }

        public String getSmall_audio_match() {
            return small_audio_match;
        }

        public String getSmall_audio_position() {
            return small_audio_position;
        }

        public String getSmall_audio_window() {
            return small_audio_window;
        }

        public String getSmall_video_match() {
            return small_video_match;
        }

        public String getSmall_video_window() {
            return small_video_window;
        }

        public String getUse_remote_view() {
            return use_remote_view;
        }

        public String getVideo_call_bg() {
            return video_call_bg;
        }

        public void setFloating_audio(String floating_audio) {
            this.floating_audio = floating_audio;
        }

        public void setFloating_video(String floating_video) {
            this.floating_video = floating_video;
        }

        public void setOpen_intercept(String open_intercept) {
            this.open_intercept = open_intercept;
        }

        public void setOpen_video_optimization(String open_video_optimization) {
            this.open_video_optimization = open_video_optimization;
        }

        public void setSmall_audio_match(String small_audio_match) {
            this.small_audio_match = small_audio_match;
        }

        public void setSmall_audio_position(String small_audio_position) {
            this.small_audio_position = small_audio_position;
        }

        public void setSmall_audio_window(String small_audio_window) {
            this.small_audio_window = small_audio_window;
        }

        public void setSmall_video_match(String small_video_match) {
            this.small_video_match = small_video_match;
        }

        public void setSmall_video_window(String small_video_window) {
            this.small_video_window = small_video_window;
        }

        public void setUse_remote_view(String use_remote_view) {
            this.use_remote_view = use_remote_view;
        }

        public void setVideo_call_bg(String video_call_bg) {
            this.video_call_bg = video_call_bg;
        }
    }

    /**
     * The text fields start as empty strings and the enable flag as "0", while dialog_popup and
     * setting_item_list start null.
     */
    public static class SettingFloatItem implements Serializable {
        public DialogPopupBean dialog_popup;
        public List<AudioSettingItemBean> setting_item_list;
        public String setting_item_red_text = "";
        public String permanent_tips_enable = "0";
        public String permanent_tips_text = "";

        public DialogPopupBean getDialog_popup() {
            return dialog_popup;
        }

        public String getPermanent_tips_enable() {
            return permanent_tips_enable;
        }

        public String getPermanent_tips_text() {
            return permanent_tips_text;
        }

        public List<AudioSettingItemBean> getSetting_item_list() {
            return setting_item_list;
        }

        public String getSetting_item_red_text() {
            return setting_item_red_text;
        }

        public void setDialog_popup(DialogPopupBean dialog_popup) {
            this.dialog_popup = dialog_popup;
        }

        public void setPermanent_tips_enable(String permanent_tips_enable) {
            this.permanent_tips_enable = permanent_tips_enable;
        }

        public void setPermanent_tips_text(String permanent_tips_text) {
            this.permanent_tips_text = permanent_tips_text;
        }

        public void setSetting_item_list(List<AudioSettingItemBean> setting_item_list) {
            this.setting_item_list = setting_item_list;
        }

        public void setSetting_item_red_text(String setting_item_red_text) {
            this.setting_item_red_text = setting_item_red_text;
        }
    }

    /**
     * video_camera_use_local has a boolean getter, true for the default "1", but a String setter;
     * touch_enable is returned raw, and global_filter starts null.
     */
    public static class LiveVideoInfo implements Serializable {
        public List<String> global_filter;
        public String video_camera_use_local = "1";
        public String touch_enable = "1";

        public List<String> getGlobal_filter() {
            return global_filter;
        }

        public String getTouch_enable() {
            return touch_enable;
        }

        public boolean getVideo_camera_use_local() {
            return "1".equals(video_camera_use_local);
        }

        public void setGlobal_filter(List<String> global_filter) {
            this.global_filter = global_filter;
        }

        public void setTouch_enable(String touch_enable) {
            this.touch_enable = touch_enable;
        }

        public void setVideo_camera_use_local(String video_camera_use_local) {
            this.video_camera_use_local = video_camera_use_local;
        }
    }

    /**
     * Two default notice texts, one per gender; both stay non-null until a setter replaces them.
     */
    public static class RetractTipsDesc implements Serializable {
        public String boy = "对方撤回了一条消息";
        public String girl = "对方撤回了一条消息（对方撤回消息不影响收益）";

        public String getBoy() {
            return boy;
        }

        public String getGirl() {
            return girl;
        }

        public void setBoy(String boy) {
            this.boy = boy;
        }

        public void setGirl(String girl) {
            this.girl = girl;
        }
    }

    /**
     * Guide message settings with two nested parts; all four fields start null.
     */
    public static class BlogGuideMessageConf {
        public BlogGuideMessageContentBean blog_guide_message_content;
        public String blog_guide_message_enable;
        public BlogGuideMessagePopupConfBean blog_guide_message_popup_conf;
        public String blog_guide_message_set_tip;

        public BlogGuideMessageContentBean getBlog_guide_message_content() {
            return blog_guide_message_content;
        }

        public String getBlog_guide_message_enable() {
            return blog_guide_message_enable;
        }

        public BlogGuideMessagePopupConfBean getBlog_guide_message_popup_conf() {
            return blog_guide_message_popup_conf;
        }

        public String getBlog_guide_message_set_tip() {
            return blog_guide_message_set_tip;
        }

        public void setBlog_guide_message_content(BlogGuideMessageContentBean blog_guide_message_content) {
            this.blog_guide_message_content = blog_guide_message_content;
        }

        public void setBlog_guide_message_enable(String blog_guide_message_enable) {
            this.blog_guide_message_enable = blog_guide_message_enable;
        }

        public void setBlog_guide_message_popup_conf(BlogGuideMessagePopupConfBean blog_guide_message_popup_conf) {
            this.blog_guide_message_popup_conf = blog_guide_message_popup_conf;
        }

        public void setBlog_guide_message_set_tip(String blog_guide_message_set_tip) {
            this.blog_guide_message_set_tip = blog_guide_message_set_tip;
        }

        /**
         * Four guide texts, all null until assigned.
         */
        public static class BlogGuideMessageContentBean {
            public String comments;
            public String comments_body;
            public String praise;
            public String praise_body;

            public String getComments() {
                return comments;
            }

            public String getComments_body() {
                return comments_body;
            }

            public String getPraise() {
                return praise;
            }

            public String getPraise_body() {
                return praise_body;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public void setComments_body(String comments_body) {
                this.comments_body = comments_body;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public void setPraise_body(String praise_body) {
                this.praise_body = praise_body;
            }
        }

        /**
         * Popup texts plus a list of buttons; the list is null until assigned.
         */
        public static class BlogGuideMessagePopupConfBean {
            public List<ButtonBean> button;
            public String content;
            public String tip;
            public String title;
            public String type;

            public List<ButtonBean> getButton() {
                return button;
            }

            public String getContent() {
                return content;
            }

            public String getTip() {
                return tip;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public void setButton(List<ButtonBean> button) {
                this.button = button;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * One button label, null until assigned.
             */
            public static class ButtonBean {
                public String text;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }

    /**
     * Same single repeat_num text as the blog and my_blog classes, but a separate type, so
     * ReleaseButtonConf can hold one of each.
     */
    public static class ReleaseButtonConfStory implements Serializable {
        public String repeat_num;

        public String getRepeat_num() {
            return repeat_num;
        }

        public void setRepeat_num(String repeat_num) {
            this.repeat_num = repeat_num;
        }
    }

    /**
     * Same shape as the story class; repeat_num is text and has to be parsed before use as a
     * count.
     */
    public static class ReleaseButtonConfMyBlog implements Serializable {
        public String repeat_num;

        public String getRepeat_num() {
            return repeat_num;
        }

        public void setRepeat_num(String repeat_num) {
            this.repeat_num = repeat_num;
        }
    }

    /**
     * Same shape as the other two; repeat_num starts null.
     */
    public static class ReleaseButtonConfBlog implements Serializable {
        public String repeat_num;

        public String getRepeat_num() {
            return repeat_num;
        }

        public void setRepeat_num(String repeat_num) {
            this.repeat_num = repeat_num;
        }
    }

    /**
     * Holds one repeat setting each for blog, my_blog and story; each is null when its part is
     * absent.
     */
    public static class ReleaseButtonConf implements Serializable {
        public ReleaseButtonConfBlog blog;
        public ReleaseButtonConfMyBlog my_blog;
        public ReleaseButtonConfStory story;

        public ReleaseButtonConfBlog getBlog() {
            return blog;
        }

        public ReleaseButtonConfMyBlog getMy_blog() {
            return my_blog;
        }

        public ReleaseButtonConfStory getStory() {
            return story;
        }

        public void setBlog(ReleaseButtonConfBlog blog) {
            this.blog = blog;
        }

        public void setMy_blog(ReleaseButtonConfMyBlog my_blog) {
            this.my_blog = my_blog;
        }

        public void setStory(ReleaseButtonConfStory story) {
            this.story = story;
        }
    }

    /**
     * A single text field; the three ad-id fields of the outer class all use this type.
     */
    public static class VideoAdId implements Serializable {
        public String task_list;

        public String getTask_list() {
            return task_list;
        }

        public void setTask_list(String task_list) {
            this.task_list = task_list;
        }
    }

    /**
     * Four family texts, all null until assigned.
     */
    public static class FamilyListBean implements Serializable {
        public String desc;
        public String img_url;
        public String is_show;
        public String name;

        public String getDesc() {
            return desc;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getName() {
            return name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Separate lists for chat and room chat, both null until assigned; each entry pairs is_show
     * with a type.
     */
    public static class GameConf implements Serializable {
        public List<Chat> chat;
        public List<Chat> room_chat;

        public List<Chat> getChat() {
            return chat;
        }

        public List<Chat> getRoom_chat() {
            return room_chat;
        }

        public void setChat(List<Chat> chat) {
            this.chat = chat;
        }

        public void setRoom_chat(List<Chat> room_chat) {
            this.room_chat = room_chat;
        }

        /**
         * Two text values per entry, both null until assigned.
         */
        public static class Chat implements Serializable {
            public String is_show;
            public String type;

            public String getIs_show() {
                return is_show;
            }

            public String getType() {
                return type;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * Push-permission popup texts; time is text with no unit stated here.
     */
    public static class OpenPushWindow implements Serializable {
        public String img_url;
        public String msg;
        public String time;

        public String getImg_url() {
            return img_url;
        }

        public String getMsg() {
            return msg;
        }

        public String getTime() {
            return time;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * is_show defaults to "1", so once an IntimacyList exists it is shown unless data says
     * otherwise, while the outer intimacy_list field itself starts null.
     */
    public static class IntimacyList implements Serializable {
        public String icon;
        public String slogan;
        public String title;
        public String is_show = "1";

        public String getIcon() {
            return icon;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
