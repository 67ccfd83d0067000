/*
 * Reports user actions to the MobclickAgent analytics library, but only while a stored preference
 * flag named agreement_dialog_show reads true. Callers reach the library by three routes: an event
 * name with a parameter map, a bare name or a name plus label, or an integer code that
 * trackButtonEvent turns into a fixed name through one switch. Session timing goes through
 * pauseTracking and resumeTracking with the caller's Context, while every event route passes
 * ApplicationBase.instance. The many one-line methods forward unchanged to those core methods, and
 * the long list of public static strings supplies names for the string route.
 */
package com.misadex;

import android.content.Context;
import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Every member is static and the class holds no instance state. The agreement flag is fetched
 * through PrefsUtils.getBoolean on each call rather than kept in a field, so each call acts on
 * whatever PrefsUtils returns at that moment.
 */
public class StatisticsUtil {
    /**
     * This is the only route here that carries parameters, and the caller's map reaches
     * MobclickAgent.onEventObject as given, with Object values. For example, a call with name
     * "pay" and an empty map passes both checks and sends "pay" with no attributes. The same call
     * with a null map sends nothing.
     */
    public static void trackEventWithParams(String eventName, Map<String, Object> params) {
        // Nothing is reported until the stored "agreement_dialog_show" flag is true; it defaults
        // to false, so a fresh install with no stored value sends no events. Every public method
        // here repeats this check first, and any new tracking method should do the same.
        if (!PrefsUtils.getBoolean("agreement_dialog_show", false)) {
            // Returning here comes before the name and map checks, so a blank name is also ignored
            // while the flag is false. A test of the validation below must set the flag first, or
            // it only ever exercises this branch.
            return;
        }
        // Both a blank event name and a null map drop the event silently rather than throwing. An
        // empty but non-null map still goes through.
        if (StringUtils2.isBlank(eventName) || params == null) {
            return;
        }
        // The application-wide instance is used instead of a caller's Context, so this can be
        // called from places without an Activity. It relies on ApplicationBase.instance having
        // been set before the first call.
        MobclickAgent.onEventObject(ApplicationBase.instance, eventName, params);
    }

    /**
     * Pairs with resumeTracking for session timing. Both are gated by the same flag, so if the
     * flag turns true between a resume and its pause, the analytics library sees an unmatched
     * call.
     */
    public static void pauseTracking(Context context) {
        // The gate is checked before the context is used, so while the flag is false a null
        // Context passed here never reaches the library.
        if (!PrefsUtils.getBoolean("agreement_dialog_show", false)) {
            return;
        }
        // The caller's Context is passed through here, unlike the event methods, because pause and
        // resume are tied to the screen that calls them.
        MobclickAgent.onPause(context);
    }

    /**
     * Call this from the screen's resume step, and make the matching pauseTracking call from its
     * pause step.
     */
    public static void resumeTracking(Context context) {
        // This uses the same gate in the same order as pauseTracking. Keeping the two checks
        // identical is what lets a paired resume and pause be skipped together when the flag does
        // not change between them.
        if (!PrefsUtils.getBoolean("agreement_dialog_show", false)) {
            return;
        }
        // Nothing here checks the context, so while the flag is true a null passed in goes
        // straight to MobclickAgent.onResume.
        MobclickAgent.onResume(context);
    }

    /**
     * Maps a numeric code to a fixed event name, for example 2 sends "Login_Button" and 70 sends
     * "VIP_Click". Any code without a case, including zero and negative values, falls to the
     * default branch and sends nothing. Callers depend on these numbers, so changing or reusing
     * one moves their events to another name.
     */
    public static void trackButtonEvent(int buttonCode) {
        // The gate runs before the switch, so while the flag is false even a known code such as 2
        // sends nothing.
        if (!PrefsUtils.getBoolean("agreement_dialog_show", false)) {
            return;
        }
        // Cases run from 1 to 108 in rising order, which Java does not require but which makes
        // gaps easy to spot. Codes 80 and 107 have no case, so trackButtonEvent(80) and
        // trackButtonEvent(107) reach default and send nothing. Giving either a case later would
        // start reporting for any caller already passing that number.
        switch (buttonCode) {
            case 1:
                // Each branch reports one event with no parameters, always through the
                // application-wide instance.
                MobclickAgent.onEvent(ApplicationBase.instance, "Regist_Button");
                break;
            case 2:
                MobclickAgent.onEvent(ApplicationBase.instance, "Login_Button");
                break;
            case 3:
                MobclickAgent.onEvent(ApplicationBase.instance, "Regist_Step_1");
                break;
            case 4:
                MobclickAgent.onEvent(ApplicationBase.instance, "Regist_Step_1_confirm");
                break;
            case 5:
                MobclickAgent.onEvent(ApplicationBase.instance, "Regist_Step_2");
                break;
            case 6:
                MobclickAgent.onEvent(ApplicationBase.instance, "Regist_Step_3");
                break;
            // Codes 7, 8, 9 and 69 all send NavigationBar names. Code 69 sits far from the other
            // three, so look up a screen's events by name rather than by a run of numbers.
            case 7:
                MobclickAgent.onEvent(ApplicationBase.instance, "NavigationBar_Nearby");
                break;
            case 8:
                MobclickAgent.onEvent(ApplicationBase.instance, "NavigationBar_Messages");
                break;
            case 9:
                MobclickAgent.onEvent(ApplicationBase.instance, "NavigationBar_MyCenter");
                break;
            case 10:
                MobclickAgent.onEvent(ApplicationBase.instance, "NearbyList_VoiceNote");
                break;
            case 11:
                MobclickAgent.onEvent(ApplicationBase.instance, "NearbyList_Ad");
                break;
            case 12:
                MobclickAgent.onEvent(ApplicationBase.instance, "NearbyList_Ad_Close");
                break;
            case 13:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_Chat");
                break;
            case 14:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_Chat_ShareOk");
                break;
            case 15:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_Chat_ShareKnowIt");
                break;
            case 16:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_Chat_ShareKnowIt2");
                break;
            case 17:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_CallTA");
                break;
            case 18:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_CallTA_ShareOk");
                break;
            case 19:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_CallTA_ShareKnowit");
                break;
            case 20:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_CallTA_ShareKnowit2");
                break;
            case 21:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_Follow");
                break;
            case 22:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_ViewPic_Like");
                break;
            case 23:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_ViewPic_Report");
                break;
            case 24:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_UserLevel");
                break;
            case 25:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_Play_VoiceNote");
                break;
            case 26:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_More_Unfollow");
                break;
            case 27:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_More_Report");
                break;
            case 28:
                // This name is the same string as userDetailsMoreToBlacklist, and the name under
                // 27 matches userDetailsMoreReport. A code here and a constant passed to onEvent
                // therefore add to the same event.
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetails_More_ToBlacklist");
                break;
            case 29:
                MobclickAgent.onEvent(ApplicationBase.instance, "ChatMessage_Call");
                break;
            case 30:
                MobclickAgent.onEvent(ApplicationBase.instance, "ChatMessage_CallOver_Good");
                break;
            case 31:
                MobclickAgent.onEvent(ApplicationBase.instance, "ChatMessage_CallOver_Normal");
                break;
            case 32:
                MobclickAgent.onEvent(ApplicationBase.instance, "ChatMessage_CallOver_Bad");
                break;
            case 33:
                MobclickAgent.onEvent(ApplicationBase.instance, "ChatMessage_CallOver_NoComment");
                break;
            case 34:
                MobclickAgent.onEvent(ApplicationBase.instance, "ChatMessage_CallOver_ShareOk");
                break;
            case 35:
                MobclickAgent.onEvent(ApplicationBase.instance, "ChatMessage_CallOver_ShareKnowit");
                break;
            case 36:
                MobclickAgent.onEvent(ApplicationBase.instance, "ChatMessage_More_Report");
                break;
            case 37:
                MobclickAgent.onEvent(ApplicationBase.instance, "ChatMessage_More_BlackList");
                break;
            case 38:
                MobclickAgent.onEvent(ApplicationBase.instance, "ChatMessage_Follow");
                break;
            case 39:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_Fans");
                break;
            case 40:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_Follows");
                break;
            case 41:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_Details");
                break;
            case 42:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_Share");
                break;
            // Codes 43 to 48 cover the share targets reached from MyCenter. The trzlyFxWx and
            // trzlyFxQq fields below hold other strings, so share counts from the two paths do not
            // merge.
            case 43:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_Share_WeChat_Moments");
                break;
            case 44:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_Share_WeChat_Friends");
                break;
            case 45:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_Share_QQ_Friends");
                break;
            case 46:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_Share_QQ_Zone");
                break;
            case 47:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_Share_Message");
                break;
            case 48:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_Share_Weibo");
                break;
            case 49:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_Feedback");
                break;
            case 50:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_Feedback_Commit");
                break;
            case 51:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_About");
                break;
            case 52:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_About_Help");
                break;
            case 53:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_About_Comment");
                break;
            case 54:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyCenter_About_NewVersion");
                break;
            case 55:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyDetails_Edit");
                break;
            case 56:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyDetails_Edit_Record");
                break;
            case 57:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyDetails_Record");
                break;
            case 58:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyDetails_Level");
                break;
            case 59:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyDetails_Level_HotTo");
                break;
            case 60:
                MobclickAgent.onEvent(ApplicationBase.instance, "MyDetails_Level_Share");
                break;
            case 61:
                MobclickAgent.onEvent(ApplicationBase.instance, "Setting_NewMessage_Notify");
                break;
            case 62:
                MobclickAgent.onEvent(ApplicationBase.instance, "Setting_NoDisturbing");
                break;
            case 63:
                MobclickAgent.onEvent(ApplicationBase.instance, "Setting_BlackList");
                break;
            case 64:
                MobclickAgent.onEvent(ApplicationBase.instance, "Setting_Logout");
                break;
            case 65:
                MobclickAgent.onEvent(ApplicationBase.instance, "LoginReward_Get");
                break;
            case 66:
                MobclickAgent.onEvent(ApplicationBase.instance, "LoginReward_Share");
                break;
            case 67:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserLevelUp_Share");
                break;
            case 68:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserLevelUp_KnowIt");
                break;
            case 69:
                MobclickAgent.onEvent(ApplicationBase.instance, "NavigationBar_Ranking");
                break;
            case 70:
                MobclickAgent.onEvent(ApplicationBase.instance, "VIP_Click");
                break;
            case 71:
                MobclickAgent.onEvent(ApplicationBase.instance, "Buy_ObdaRioGol");
                break;
            case 72:
                MobclickAgent.onEvent(ApplicationBase.instance, "Yingyuan_sousuo");
                break;
            case 73:
                MobclickAgent.onEvent(ApplicationBase.instance, "Yingyuan_sousuo_tongcheng");
                break;
            case 74:
                MobclickAgent.onEvent(ApplicationBase.instance, "BlogClickInfo");
                break;
            case 75:
                MobclickAgent.onEvent(ApplicationBase.instance, "BlogDetialFail");
                break;
            // blogUploadFail and blogUploadSuccess start with a lower-case b, unlike BlogClickInfo
            // under 74. Names are sent exactly as written, so the case must be kept when these
            // events are matched by name.
            case 76:
                MobclickAgent.onEvent(ApplicationBase.instance, "blogUploadFail");
                break;
            case 77:
                MobclickAgent.onEvent(ApplicationBase.instance, "blogUploadSuccess");
                break;
            case 78:
                MobclickAgent.onEvent(ApplicationBase.instance, "LiveList_Button");
                break;
            case 79:
                MobclickAgent.onEvent(ApplicationBase.instance, "LiveList_LiveRoom_Click");
                break;
            case 81:
                MobclickAgent.onEvent(ApplicationBase.instance, "LiveList_View_Focus");
                break;
            case 82:
                MobclickAgent.onEvent(ApplicationBase.instance, "LiveList_View_Hot");
                break;
            case 83:
                MobclickAgent.onEvent(ApplicationBase.instance, "LiveList_View_New");
                break;
            case 84:
                MobclickAgent.onEvent(ApplicationBase.instance, "HomeList_LiveRoom_Click");
                break;
            case 85:
                MobclickAgent.onEvent(ApplicationBase.instance, "Redpacket_List_button");
                break;
            case 86:
                MobclickAgent.onEvent(ApplicationBase.instance, "Redpacket_Main_button");
                break;
            case 87:
                MobclickAgent.onEvent(ApplicationBase.instance, "Redpacket_Share_Button");
                break;
            case 88:
                MobclickAgent.onEvent(ApplicationBase.instance, "Live_Recordvideo");
                break;
            case 89:
                MobclickAgent.onEvent(ApplicationBase.instance, "Live_Recordvideo_Success");
                break;
            case 90:
                MobclickAgent.onEvent(ApplicationBase.instance, "Live_Recordvideo_Retake");
                break;
            case 91:
                MobclickAgent.onEvent(ApplicationBase.instance, "Live_Recordvideo_share_DT");
                break;
            case 92:
                MobclickAgent.onEvent(ApplicationBase.instance, "Live_Recordvideo_share_QQ");
                break;
            case 93:
                MobclickAgent.onEvent(ApplicationBase.instance, "Live_Recordvideo_share_QQZone");
                break;
            case 94:
                MobclickAgent.onEvent(ApplicationBase.instance, "Live_Recordvideo_share_weibo");
                break;
            case 95:
                MobclickAgent.onEvent(ApplicationBase.instance, "Live_Recordvideo_share_WXFriend");
                break;
            case 96:
                MobclickAgent.onEvent(ApplicationBase.instance, "Live_Recordvideo_share_WXQ");
                break;
            case 97:
                MobclickAgent.onEvent(ApplicationBase.instance, "UserDetail_key");
                break;
            case 98:
                MobclickAgent.onEvent(ApplicationBase.instance, "Register_key");
                break;
            case 99:
                // The names sent for 99 and 100 are the same strings held in clickQq and
                // clickWeibo below, so either path counts under one event.
                MobclickAgent.onEvent(ApplicationBase.instance, "click_QQ");
                break;
            case 100:
                MobclickAgent.onEvent(ApplicationBase.instance, "click_weibo");
                break;
            // Unlike the names under 99 and 100, click_weixin has no matching field below. It can
            // be sent only through this code or by passing the literal name to onEvent.
            case 101:
                MobclickAgent.onEvent(ApplicationBase.instance, "click_weixin");
                break;
            // The RegUserDetail names are camel case with no underscores. AVATAR_CLICK and
            // GENDER_CLICK below hold other strings, so these counts stay apart from theirs.
            case 102:
                MobclickAgent.onEvent(ApplicationBase.instance, "RegUserDetailAvatarClicked");
                break;
            case 103:
                MobclickAgent.onEvent(ApplicationBase.instance, "RegUserDetailAvatarSelected");
                break;
            case 104:
                MobclickAgent.onEvent(ApplicationBase.instance, "RegUserDetailGender");
                break;
            case 105:
                MobclickAgent.onEvent(ApplicationBase.instance, "shortVideo_chat");
                break;
            // userdetail_chat is a different string from UserDetails_Chat under code 13, differing
            // in case and spelling, so the two count as separate events.
            case 106:
                MobclickAgent.onEvent(ApplicationBase.instance, "userdetail_chat");
                break;
            // userdetail_call is likewise a different string from UserDetails_CallTA under code
            // 17.
            case 108:
                MobclickAgent.onEvent(ApplicationBase.instance, "userdetail_call");
                break;
            // Unmatched codes are ignored on purpose, so an unknown value never throws.
            default:
                break;
        }
    }

    /**
     * Sends one event with no parameters, by name. It is normally called with one of the constants
     * declared below.
     */
    public static void onEvent(String event) {
        // The same agreement gate as the other methods applies. It is checked before the name, so
        // nothing is reported while the flag is false, whatever the name.
        if (!PrefsUtils.getBoolean("agreement_dialog_show", false)) {
            return;
        }
        // TextUtils.isEmpty rejects only null and "", so a name made only of spaces is still sent.
        // trackEventWithParams uses a blank check instead.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // This single-argument form sends the name alone. The overload further down adds a label
        // and otherwise follows the same steps.
        MobclickAgent.onEvent(ApplicationBase.instance, event);
    }

    /**
     * The fields below are event names passed to onEvent. The string value is what the analytics
     * service records, so renaming a field is harmless, but editing a string starts a new event
     * and splits its history. These fields are public and not final, so code elsewhere can
     * reassign them and change what later calls report.
     */
    public static String blogMessageShow = "blog_message_show";// 日常消息弹窗展示
    public static String blogMessageNotipsCheck = "blog_message_notips_check";// 日常消息弹窗“不再提示”勾选
    /**
     * BootPage and the BooPage_LoginRegistration string below do not share a start, so grouping
     * events by the prefix BootPage leaves that one out.
     */
    public static String bootPage = "BootPage";//启动页

    /**
     * This is the base of a family, since LoginRegistration_wechat and LoginRegistration_next
     * extend the same string with a suffix. Reports can therefore group them by that shared start.
     */
    public static String loginRegistration = "LoginRegistration";//登录注册页

    public static String loginRegistrationWechat = "LoginRegistration_wechat";//登录注册微信

    public static String clickQq = "click_QQ";

    public static String clickWeibo = "click_weibo";

    public static String loginRegistrationNext = "LoginRegistration_next";// 登录注册下一步

    /**
     * VerificationCode and VerificationCode_Resend share a start. verificationCodePageShow near
     * the end of the class begins with a lower-case v and is not in that family.
     */
    public static String verificationCode = "VerificationCode";// 验证码页面

    public static String passwordLogin = "Password_login";//密码登录

    public static String verificationCodeResend = "VerificationCode_Resend";// 重新获取验证码

    /**
     * The string keeps its spelling as written. Correcting it would report the event under a new
     * name.
     */
    public static String booPageLoginRegistration = "BooPage_LoginRegistration";

    public static String qmdr = "QMDR";

    public static String headPortrait = "head_portrait";//头像

    public static String grzyTuigeipengyou = "GRZY_tuigeipengyou";

    public static String registerStartApp = "register_start_app";

    public static String headPortraitClose = "head_portrait_close";


    /**
     * Messages is the shared start of the Messages_ names further down (sx, search, tc, Open,
     * Close), even though those fields are declared apart from it.
     */
    public static String messages = "Messages";//信息

    /**
     * This name and the next differ only in in_main versus not_main, so a total for the action
     * needs both events added together.
     */
    public static String msgTopClickInMain = "msg_top_click_in_main";

    public static String msgTopClickNotMain = "msg_top_click_not_main";

    public static String dtGz = "DT_gz";

    /**
     * The sx names put a location prefix before _sx. The later syOtherSx and syTab5Sx strings are
     * camel case with no underscore, so a filter on _sx misses them.
     */
    public static String sytcSx = "SYTC_sx";

    public static String syFj = "SY_fj";

    public static String syQb = "SY_qb";

    public static String syTs = "SY_ts";

    public static String syfjSx = "SYFJ_sx";

    public static String syqbSx = "SYQB_sx";

    public static String sytsSx = "SYTS_sx";

    public static String dttcSx = "DTTC_sx";

    public static String dtqbSx = "DTQB_sx";

    public static String dtgzSx = "DTGZ_sx";

    public static String syYyqmdj = "sy_yyqmdj";

    public static String grzyYyqmzd = "grzy_yyqmzd";

    /**
     * dtNewsPop1Know stands alone, while dtNewsPop2 has Agree and Refuse follow-ons that extend
     * its string. Pop1 has no such pair.
     */
    public static String dtNewsPop1Know = "DT_news_pop1_know";

    //弹窗统计start
    public static String dtNewsPop2 = "DT_news_pop2";//弹窗统计

    public static String dtNewsPop2Agree = "DT_news_pop2_Agree";//同意

    public static String dtNewsPop2Refuse = "DT_news_pop2_Refuse";//不同意

    //资料页统计start
    public static String dataPage = "DataPage";

    /**
     * The data_ block has near twins at the end of the class that differ by case or underscore,
     * for example DataPage here against data_page there. Those pairs are separate strings and
     * count as separate events.
     */
    public static String dataPhoto = "data_Photo";

    /**
     * This is the one exact twin. data_name here and the data_name field near the end hold the
     * same string, so both add to one event.
     */
    public static String dataName = "data_name";//昵称

    public static String dataSex = "data_sex";//性别

    public static String dataBirthday = "data_Birthday";//生日

    public static String dataInvitationCode = "data_InvitationCode";//邀请码

    public static String dataSubmission = "data_Submission";//提交
    //end


    public static String syClickxq = "SY_clickxq";

    public static String syClickyhtx = "SY_clickyhtx";

    public static String syBanner = "SY_banner";

    public static String grzySx = "GRZY_sx";

    public static String grzyDs = "GRZY_ds";

    /**
     * The _ds suffix appears under many prefixes: DT, DTXQ, DTZP, DTSP, SYTC, SYFJ, SYQB, SYTS,
     * XC, GRDT and GRZY, plus YF_ds further down. A report filtered on _ds sums all of them.
     */
    public static String dtDs = "DT_ds";

    public static String dtxqDs = "DTXQ_ds";

    public static String dtzpDs = "DTZP_ds";

    public static String dtspDs = "DTSP_ds";

    /**
     * The TC_Pay names differ only in their last part: wx, zfb or gd. tc_payGd near the end is a
     * different string from TC_Pay_gd and counts apart.
     */
    public static String tcPayWx = "TC_Pay_wx";

    public static String tcPayZfb = "TC_Pay_zfb";

    public static String tcPayGd = "TC_Pay_gd";

    public static String sytcDs = "SYTC_ds";

    public static String syfjDs = "SYFJ_ds";

    public static String syqbDs = "SYQB_ds";

    public static String sytsDs = "SYTS_ds";

    public static String xcDs = "XC_ds";

    public static String grdtDs = "GRDT_ds";

    public static String syTc = "SY_tc";

    public static String spLw = "SP_lw";

    public static String yyLw = "YY_lw";


    /**
     * Me_ names vary in case after the prefix, as in Me_Hy against Me_fs. meFeedback and
     * meSettings near the end have no underscore and do not share this prefix.
     */
    public static String meHy = "Me_Hy";

    public static String meGuanzhu = "Me_guanzhu";//关注

    public static String meFs = "Me_fs";

    public static String meZly = "Me_zly";

    public static String meSh = "Me_sh";

    public static String meZj = "Me_zj";

    public static String meWdfk = "Me_wdfk";

    public static String meSy = "Me_sy";

    public static String meYqhy = "Me_yqhy";

    public static String meSz = "Me_sz";

    public static String meGuizu = "Me_guizu";

    public static String meBzyfc = "Me_bzyfc";

    public static String meHbzbt = "Me_hbzbt";

    public static String meJz = "Me_jz";

    public static String meRzzx = "Me_rzzx";

    public static String meCz = "Me_cz";

    /**
     * The dynamic names differ in their first letter. Dynamic and Dynamic_Release start with a
     * capital and the rest with a lower-case d, so a case-sensitive prefix filter splits the
     * group.
     */
    public static String dynamic = "Dynamic";

    public static String dynamicFbDynamic = "dynamic_fbDynamic";//发布动态

    public static String dynamicTj = "dynamic_tj";

    public static String dynamicRelease = "Dynamic_Release";

    public static String dynamicXh = "dynamic_xh";

    public static String dynamicZx = "dynamic_zx";

    public static String dynamicPl = "dynamic_pl";

    public static String dynamicDz = "dynamic_dz";

    public static String dynamicFx = "dynamic_fx";

    public static String dynamicXx = "dynamic_xx";

    public static String dynamicClickYhtx = "dynamic_clickYHTX";


    /**
     * These four pay groups use the same suffix set under different prefixes. Adding a suffix to
     * one group without adding it to the others leaves their reports out of line.
     */
    public static String payslxxYebz = "payslxx_yebz";

    /**
     * The scyl names branch three ways: czsgz, jlqy and mfzb. Only czsgz and jlqy go on to _djgm
     * and then _djgm_xzzf, while mfzb stops at one level, and every pay group below follows the
     * same pattern.
     */
    public static String payslxxScylCzsgz = "payslxx_scyl_czsgz";

    public static String payslxxScylJlqy = "payslxx_scyl_jlqy";

    public static String payslxxScylMfzb = "payslxx_scyl_mfzb";

    public static String payslxxScyl = "payslxx_scyl";

    /**
     * The yebz names form one chain, with qrzf beside gd and gd extended to gd_djgm and then
     * gd_djgm_xzzf. Each longer name keeps the full shorter one as its start, so
     * payslxx_yebz_gd_djgm_xzzf begins with payslxx_yebz_gd.
     */
    public static String payslxxYebzQrzf = "payslxx_yebz_qrzf";

    public static String payslxxYebzGd = "payslxx_yebz_gd";

    public static String payslxxYebzGdDjgm = "payslxx_yebz_gd_djgm";

    public static String payslxxYebzGdDjgmXzzf = "payslxx_yebz_gd_djgm_xzzf";

    public static String payslxxScylCzsgzDjgm = "payslxx_scyl_czsgz_djgm";

    public static String payslxxScylJlqyDjgm = "payslxx_scyl_jlqy_djgm";

    public static String payslxxScylCzsgzDjgmXzzf = "payslxx_scyl_czsgz_djgm_xzzf";

    public static String payslxxScylJlqyDjgmXzzf = "payslxx_scyl_jlqy_djgm_xzzf";


    /**
     * payspsp repeats the 13 payslxx names one for one with only the prefix changed, matching
     * payslxx_yebz with payspsp_yebz and so on.
     */
    public static String payspspYebz = "payspsp_yebz";

    public static String payspspScylCzsgz = "payspsp_scyl_czsgz";

    public static String payspspScylJlqy = "payspsp_scyl_jlqy";

    public static String payspspScylMfzb = "payspsp_scyl_mfzb";

    public static String payspspScyl = "payspsp_scyl";

    public static String payspspYebzQrzf = "payspsp_yebz_qrzf";

    public static String payspspYebzGd = "payspsp_yebz_gd";

    public static String payspspYebzGdDjgm = "payspsp_yebz_gd_djgm";

    public static String payspspYebzGdDjgmXzzf = "payspsp_yebz_gd_djgm_xzzf";

    public static String payspspScylCzsgzDjgm = "payspsp_scyl_czsgz_djgm";

    public static String payspspScylJlqyDjgm = "payspsp_scyl_jlqy_djgm";

    public static String payspspScylCzsgzDjgmXzzf = "payspsp_scyl_czsgz_djgm_xzzf";

    public static String payspspScylJlqyDjgmXzzf = "payspsp_scyl_jlqy_djgm_xzzf";


    /**
     * payyysp is a third copy of the same 13 names, in the same order.
     */
    public static String payyyspYebz = "payyysp_yebz";

    public static String payyyspScylCzsgz = "payyysp_scyl_czsgz";

    public static String payyyspScylJlqy = "payyysp_scyl_jlqy";

    public static String payyyspScylMfzb = "payyysp_scyl_mfzb";

    public static String payyyspScyl = "payyysp_scyl";

    public static String payyyspYebzQrzf = "payyysp_yebz_qrzf";

    public static String payyyspYebzGd = "payyysp_yebz_gd";

    public static String payyyspYebzGdDjgm = "payyysp_yebz_gd_djgm";

    public static String payyyspYebzGdDjgmXzzf = "payyysp_yebz_gd_djgm_xzzf";

    public static String payyyspScylCzsgzDjgm = "payyysp_scyl_czsgz_djgm";

    public static String payyyspScylJlqyDjgm = "payyysp_scyl_jlqy_djgm";

    public static String payyyspScylCzsgzDjgmXzzf = "payyysp_scyl_czsgz_djgm_xzzf";

    public static String payyyspScylJlqyDjgmXzzf = "payyysp_scyl_jlqy_djgm_xzzf";


    /**
     * payzbj is the fourth copy. All four groups declare Yebz first and ScylJlqyDjgmXzzf last in
     * the same order, so lining them up shows at once if one entry is missing.
     */
    public static String payzbjYebz = "payzbj_yebz";

    public static String payzbjScylCzsgz = "payzbj_scyl_czsgz";

    public static String payzbjScylJlqy = "payzbj_scyl_jlqy";

    public static String payzbjScylMfzb = "payzbj_scyl_mfzb";

    public static String payzbjScyl = "payzbj_scyl";

    public static String payzbjYebzQrzf = "payzbj_yebz_qrzf";

    public static String payzbjYebzGd = "payzbj_yebz_gd";

    public static String payzbjYebzGdDjgm = "payzbj_yebz_gd_djgm";

    public static String payzbjYebzGdDjgmXzzf = "payzbj_yebz_gd_djgm_xzzf";

    public static String payzbjScylCzsgzDjgm = "payzbj_scyl_czsgz_djgm";

    public static String payzbjScylJlqyDjgm = "payzbj_scyl_jlqy_djgm";

    public static String payzbjScylCzsgzDjgmXzzf = "payzbj_scyl_czsgz_djgm_xzzf";

    public static String payzbjScylJlqyDjgmXzzf = "payzbj_scyl_jlqy_djgm_xzzf";


    /**
     * This group has only the three entries shown, not the full suffix set of the groups above.
     */
    public static String paySccz = "pay_sccz";

    /**
     * As in the longer groups, each name extends the one before: pay_sccz, then pay_sccz_djgm,
     * then pay_sccz_djgm_xzzf.
     */
    public static String payScczDjgm = "pay_sccz_djgm";

    public static String payScczDjgmXzzf = "pay_sccz_djgm_xzzf";


    public static String messagesSx = "Messages_sx";

    public static String messagesSearch = "Messages_search";//搜索

    public static String messagesTc = "Messages_tc";

    /**
     * Messages_Open and Messages_Close form a pair and use capitals after the prefix, unlike
     * Messages_sx and Messages_tc.
     */
    public static String messagesOpen = "Messages_Open";

    public static String messagesClose = "Messages_Close";


    //搜索框统计
    public static String searchWc = "Search_wc";

    public static String userDetailsMoreToBlacklist = "UserDetails_More_ToBlacklist";//个人主页更多拉黑

    public static String userDetailsMoreReport = "UserDetails_More_Report";

    public static String trzlyClickXq = "trzly_clickXQ";

    public static String trzlyClickLw = "trzly_clickLW";

    public static String trzlyClickGz = "trzly_clickGZ";

    public static String trzlyFxWx = "trzly_fx_WX";

    public static String trzlyFxQq = "trzly_fx_QQ";

    /**
     * This accept and refuse pair is separate from the yqxqTC_click_accept and yqxqTC_click_refuse
     * pair below. The strings differ, so the two pairs never share counts.
     */
    public static String trzlyXqyqAccept = "trzly_xqyq_accept";

    public static String trzlyXqyqRefuse = "trzly_xqyq_refuse";

    public static String trzlyLwqZsSuccess = "trzly_lwq_zsSuccess";

    public static String yqxqTcClickAccept = "yqxqTC_click_accept";

    public static String yqxqTcClickRefuse = "yqxqTC_click_refuse";


    /**
     * yfDsEvent and yfDs hold the same string, so both report as one event.
     */
    public static String yfDsEvent = "YF_ds";

    public static String yfCheck = "YF_check";

    public static String yfClose = "YF_close";

    public static String yfDs="YF_ds";


    /**
     * ChatFpopup_follow and ChatFpopup_close further down share a start, even though the two
     * fields are not declared next to each other.
     */
    public static String chatFpopupFollow = "ChatFpopup_follow";

    /**
     * The floating_ names give calls both a show and a click event, so a report can compare the
     * two. Messages have only a click event.
     */
    public static String floatingMsgClick = "floating_msg_click";//浮窗消息

    public static String floatingCallShow = "floating_call_show";

    public static String floatingCallClick = "floating_call_click";

    public static String chatFpopupClose = "ChatFpopup_close";

    public static String callSmall = "call_small";

    /**
     * The Exit_ names come in four families (video, detain, news and voice), each with a base name
     * plus _go and _leave. A new family should add all three so the families stay comparable.
     */
    public static String exitVideoGo = "Exit_video_go";

    public static String exitVideo = "Exit_video";

    public static String exitVideoLeave = "Exit_video_leave";

    public static String exitDetainGo = "Exit_detain_go";

    public static String exitDetain = "Exit_detain";

    public static String exitDetainLeave = "Exit_detain_leave";

    public static String exitNews = "Exit_news";

    public static String exitNewsGo = "Exit_news_go";

    public static String exitNewsLeave = "Exit_news_leave";

    public static String exitVoice = "Exit_voice";

    public static String exitVoiceGo = "Exit_voice_go";

    public static String exitVoiceLeave = "Exit_voice_leave";

    /**
     * The recent_ names split into notice, with left and right buttons, and float, with open, left
     * and right buttons.
     */
    public static String recentNoticeLeftButton = "recent_notice_left_button";

    public static String recentNoticeRightButton = "recent_notice_right_button";

    public static String recentFloatOpenButton = "recent_float_open_button";

    public static String recentFloatRightButton = "recent_float_right_button";

    public static String recentFloatLeftButton = "recent_float_left_button";

    public static String callStartOnBackground = "call_start_on_background";

    public static String audioSelectType = "audio_select_type";

    public static String showAnimDialog = "show_anim_dialog";

    public static String searchPageClick = "search_page_click";

    public static String hhIntimacyClick = "hh_intimacy_click";

    public static String messageAvatarShow = "message_avatar_show";

    public static String messageAvatarClick = "message_avatar_click";

    public static String informationSuspension = "Information_suspension";

    public static String newsSuspension = "News_suspension";

    public static String settingCallSetting = "setting_call_setting";


    /**
     * Live_Broadcast and My start with capitals while the page names after them are all lower
     * case. No two strings in this run are equal.
     */
    public static String liveBroadcast = "Live_Broadcast";

    public static String my = "My";

    public static String gerenzhuye = "gerenzhuye";

    public static String dongtai = "dongtai";

    public static String gerendongtai = "gerendongtai";

    public static String dongtaixiangqing = "dongtaixiangqing";

    public static String siliao = "siliao";

    public static String syTj = "SY_tj";

    /**
     * The field name and its string differ in prefix. The string is what gets reported.
     */
    public static String syJh = "sl_jh";

    /**
     * These two differ only in their first part, SY_xq against Me_rz, and share the InviteCodeTC
     * ending. INVITE_CODE_FILLED near the end is a different string.
     */
    public static String syXqInviteCodeTc = "SY_xq_InviteCodeTC";

    public static String meRzInviteCodeTc = "Me_rz_InviteCodeTC";

    /**
     * The upper-case names used from here on are a matter of style only. They behave like every
     * other name here as plain mutable fields.
     */
    public static String EVENT_LOW_BACKGROUND_PULLUP = "low_background_pullup";
    public static String CHAT_MORE_CLICK = "chat_more_click";

    /** Sends one event with a label, under the same agreement gate as onEvent. */
    public static void onEvent(String event, String label) {
        if (!PrefsUtils.getBoolean("agreement_dialog_show", false)) {
            return;
        }
        // Only the event name is checked. The label goes to MobclickAgent.onEvent as given,
        // whether null, empty or blank.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        MobclickAgent.onEvent(ApplicationBase.instance, event, label);
    }

    /**
     * This is one of six methods that forward an int code unchanged to trackButtonEvent; the
     * others are track, trackClick, trackEvent, trackStep and reportEvent. All six share one
     * switch and one gate, so a new code needs only a new case there.
     */
    public static void countEvent(int buttonCode) {
        trackButtonEvent(buttonCode);
    }

    /**
     * AGREEMENT_REFUSE is an ordinary event name, yet sending it goes through the same gate. It is
     * therefore reported only while the agreement flag reads true.
     */
    public static String AGREEMENT_REFUSE = "agreement_refuse";
    /**
     * AVATAR_CLICK, BIRTHDAY_CLICK, GENDER_CLICK and NICKNAME_FILLED hold strings unlike the data_
     * fields above, such as data_Photo and data_sex. The two naming sets therefore count
     * separately.
     */
    public static String AVATAR_CLICK = "avatar_click";
    public static String BIRTHDAY_CLICK = "birthday_click";
    public static String EVENT_BLOCK_USER_CLICK = "event_block_user_click";
    public static String EVENT_REPORT_USER_CLICK = "event_report_user_click";
    public static String EVENT_SHARE_QQ_CLICK = "event_share_qq_click";
    public static String EVENT_SHARE_WECHAT_CLICK = "event_share_wechat_click";
    public static String GENDER_CLICK = "gender_click";
    public static String INVITE_CODE_FILLED = "invite_code_filled";
    public static String ME_FAMILY = "me_family";
    public static String ME_INCOME = "me_income";
    public static String ME_PAYMENT = "me_payment";
    public static String ME_WATCHMAN = "me_watchman";
    public static String NICKNAME_FILLED = "nickname_filled";
    public static String PAYMENT_ENTRY = "payment_entry";

    public static void track(int buttonCode) { trackButtonEvent(buttonCode); }

    public static void trackClick(int buttonCode) { trackButtonEvent(buttonCode); }

    public static void trackEvent(int buttonCode) { trackButtonEvent(buttonCode); }

    public static void trackStep(int buttonCode) { trackButtonEvent(buttonCode); }

    public static void reportEvent(int buttonCode) { trackButtonEvent(buttonCode); }

    /**
     * This calls pauseTracking rather than MobclickAgent.onPause, so the agreement gate still
     * applies. The shared method name causes no recursion, because the call targets a different
     * method.
     */
    public static void onPause(Context context) { pauseTracking(context); }

    /**
     * Like onPause, this forwards to resumeTracking and keeps its gate.
     */
    public static void onResume(Context context) { resumeTracking(context); }

    /**
     * The BLOG_ and blog_detail_ names are separate from the BlogClickInfo and blogUpload names
     * reached by codes 74 to 77.
     */
    public static String BLOG_ACCOST_CLICK = "blog_accost_click";
    public static String BLOG_DETAIL_COMMENT_CLICK = "blog_detail_comment_click";
    public static String BLOG_DETAIL_PRAISE_CLICK = "blog_detail_praise_click";
    public static String BLOG_DETAIL_SHARE_CLICK = "blog_detail_share_click";
    public static String PHOTO_TIPS_CLOSE = "photo_tips_close";
    public static String PHOTO_TIPS_OK = "photo_tips_ok";
    /**
     * Both the prompt dialog and the two-button dialog have an ok and a cancel event. Adding one
     * without the other leaves a report with no counterpart.
     */
    public static String PROMPT_DIALOG_CANCEL = "prompt_dialog_cancel";
    public static String PROMPT_DIALOG_OK = "prompt_dialog_ok";
    public static String QUICK_LOGIN_CLICK = "quick_login_click";
    public static String SUBMIT_CLICK = "submit_click";
    public static String TWO_BUTTON_DIALOG_CANCEL = "two_button_dialog_cancel";
    public static String TWO_BUTTON_DIALOG_OK = "two_button_dialog_ok";
    public static String USER_DETAIL_SHOW = "user_detail_show";
    public static String callGift = "callGift";
    /**
     * data_birthday differs from dataBirthday's data_Birthday only by one capital letter, so the
     * two are separate events. The same holds for data_invitationCode against data_InvitationCode.
     */
    public static String data_birthday = "data_birthday";
    public static String data_invitationCode = "data_invitationCode";
    public static String data_name = "data_name";
    public static String data_page = "data_page";
    /**
     * datasubmission has neither the underscore nor the capital of data_Submission. It is a third
     * form and counts apart from both.
     */
    public static String datasubmission = "datasubmission";
    public static String giftClick = "giftClick";
    public static String grzyAccost = "grzyAccost";
    public static String meFeedback = "meFeedback";
    public static String meSettings = "meSettings";
    public static String syOtherSx = "syOtherSx";
    public static String syTab5Sx = "syTab5Sx";
    public static String tc_payGd = "tc_payGd";
    public static String verificationCodePageShow = "verificationCodePageShow";
}
