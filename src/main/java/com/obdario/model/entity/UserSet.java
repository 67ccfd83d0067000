/*
 * Holds a user's notification and privacy settings as public fields with default values. Two
 * methods read and write a family do-not-disturb flag in local preferences instead of a field.
 * Both act only when the current user from ApplicationBase has a family with a non-blank id. The
 * preference key joins a fixed prefix with the logged-in user id, so each account keeps its own
 * value.
 */
package com.obdario.model.entity;

import com.obdario.control.init.ApplicationBase;
import com.misadex.AppConfig;
import com.misadex.PreferenceManager2;
import com.misadex.StringUtils2;

import java.io.Serializable;

public class UserSet implements Serializable {

    /**
     * 推送，消息通知等相关属性推送到后台
     */
    public String m_UserId = "";
    public int m_receive_message = 1;                        //是否接受推送消息
    public int m_system_sound = 0;                         //是否播放系统声音
    public int m_shake = 1;                                //是否震动
    public int voice_video_notice = 1;                           //语音视频通话弹窗提示
    public int m_background_music = 0;                     //是否播放背景音乐
    public String m_sound_of_start = "";                   //宣言声音起始时间
    public String m_sound_of_end = "";                     //宣言声音终止时间
    /**
     * The default quiet period, 22:00 to 08:00, crosses midnight. Any comparison of these two
     * times must allow an end earlier than the start.
     */
    public String m_not_disturb_start = "22:00";            //免打扰开始时间
    public String m_not_disturb_end = "08:00";              //免打扰结束时间
    /**
     * 所有消息免打扰关闭与开启选项
     */
    public int m_not_disturb_all;                            //所有消息免打扰开关


    /**
     * These privacy flags are kept as the strings "0" and "1", unlike the int notification
     * switches above.
     */
    public String hidden_position = "0";                   //隐藏位置 0不隐藏 1隐藏
    public String invisible = "0";                         //隐身模式 0显示 1隐身
    public String msg_style = "";                          //信息样式，0普通样式，1语音样式，2图片样式
    public String anonymous = "0";                         //匿名聊天，0：否，1：是

    public String live_invisible = "0";                    //直播间隐身开关，0显示，1隐身
    public String chatroom_invisible = "0";

    public String ranking_invisible = "0";                 //榜单隐身开关，0否，1是
    public int video_switch = 0;                           //视频通话开关，0关，1开
    public int Sound_Of_Start_Boolean;
    public int Not_Disturb_Start_Boolean;
    public int m_receive_message_nomessage;
    public String msg_price_enable;                                             //语音消息是否有金额

    public String badge_invisible = "0";                   //勋章信息是否隐藏，0否，1是
    public String user_count_invisible = "0";              //用户统计是否隐藏，0否，1是
    public String user_gift_invisible = "0";               //用户礼物是否隐藏，0否，1是

    /**
     * 获取本地家族免打扰状态，本地使用
     */
    public String getLocalFamilyNotDisturb() {
        // Returns "0" when the user has no family, when the family id is blank, or when nothing
        // was stored; otherwise it returns the stored string. getUserInfo must not return null,
        // because getFamily is called on it directly.
        if (ApplicationBase.getUserInfo().getFamily() != null && !StringUtils2.isBlank(ApplicationBase.getUserInfo().getFamily().getId())) {
            return PreferenceManager2.getInstance().getStringWithDefault("common_key_family_not_disturb_" + AppConfig.getInstance().getLoginUserId(), "0");
        }
        return "0";
    }

    /**
     * 存储本地家族免打扰状态，本地使用
     */
    public void setLocalFamilyNotDisturb(String isNotDisturb) {
        // Writes synchronously. When the user has no family with a non-blank id, the value is
        // dropped without notice, so a later getLocalFamilyNotDisturb still returns "0".
        if (ApplicationBase.getUserInfo().getFamily() != null && !StringUtils2.isBlank(ApplicationBase.getUserInfo().getFamily().getId())) {
            PreferenceManager2.getInstance().putStringSync("common_key_family_not_disturb_" + AppConfig.getInstance().getLoginUserId(), isNotDisturb);
        }
    }
}
