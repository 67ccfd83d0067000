/*
 * Describes one setting item as it appears in the nested config lists of CommonSettingBean and
 * MsgNotifySettingBean. The KEY_ constants hold key strings that can be compared with the key
 * field to pick out a particular setting. status holds the server's state value as a string.
 * isChecked is a separate local flag that nothing here derives from status. The nested
 * OpenCloseTips carries the button and title texts for each direction of a toggle.
 */
package com.obdario.common.model.bean;

import java.io.Serializable;

public class ConfigData implements Serializable {

    /**
     * Keys are matched as exact strings, and several differ from their constant names; for
     * example, KEY_OPEN_HIDE_ACCESS holds the string anonymous.
     */
    public static final String KEY_BAN_DOWNLOAD_PIC_VIDEO   = "user_daily_download";           //禁止下载聊天图片
    public static final String KEY_HIDE_GET_GIFT            = "user_gift_invisible";           //隐藏收到的礼物
    public static final String KEY_HIDDEN_POSITION          = "hidden_position";               //隐藏坐标位置
    public static final String KEY_SHOW_INCOME              = "show_income";                   //显示我的收入
    public static final String KEY_OPEN_HIDE_ACCESS         = "anonymous";                     //访问人身份隐藏
    public static final String KEY_VIDEO_MATCH_SWITCH       = "video_match_switch";            //视频匹配开关
    public static final String KEY_CALENDAR_OPEN            = "calendar_open";
    public static final String KEY_ACCEPT_TODAY_LUCK        = "accept_today_luck";             //接收今日运势提示
    public static final String KEY_USER_COUNT_INVISIBLE     = "user_count_invisible";          //隐藏被关注、被访问次数
    public static final String KEY_SYS_ACCOST               = "accept_sys_accost";             //系统消息提醒
    public static final String KEY_SHOW_INTIMACY            = "show_intimacy";                 //亲密度显示
    public static final String KEY_SEND_MESSAGE             = "praises_send_message";          //赞和收藏发送消息
    public static final String KEY_VIDEO_AUTOPLAY           = "mobileweb_video_autoplay";      //视频播放设置
    public static final String KEY_REDHEART_ICON            = "chatpage_redheart_icon";        //聊天页红心显示
    public static final String KEY_JIFEN_EARNINGS           = "chatpage_jifen_earnings";       //收益模块显示
    public static final String KEY_USER_FEATURE              = "user_feature";
    //打开提示文案数据
    public OpenCloseTips open;
    //关闭提示文案数据
    public OpenCloseTips close;
    public String desc;
    /**
     * has_arrow is a string, not a boolean, so callers must compare its text.
     */
    public String has_arrow;
    public String key;
    public String msg;
    public String name;
    /**
     * notice_msg is kept apart from msg; nothing here links the two or prefers one over the other.
     */
    public String notice_msg;
    //打开关闭用于区分配置状态的数值
    public String status;
    /**
     * Like key, tag is a free string that nothing here checks against the KEY_ constants.
     */
    public String tag;
    //用于menu显示状态的标识
    public boolean isChecked;

    public OpenCloseTips getClose() {
        return close;
    }

    public String getDesc() {
        return desc;
    }

    public String getHas_arrow() {
        return has_arrow;
    }

    public String getKey() {
        return key;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public OpenCloseTips getOpen() {
        return open;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The accessor pair is isChecked and setChecked, following the boolean getter convention; the
     * field is public and can also be set directly.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setClose(OpenCloseTips close) {
        this.close = close;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHas_arrow(String has_arrow) {
        this.has_arrow = has_arrow;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice_msg(String notice_msg) {
        this.notice_msg = notice_msg;
    }

    public void setOpen(OpenCloseTips open) {
        this.open = open;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Text set for one direction of a toggle: a button label, a title and a sub-title; being
     * Serializable keeps a ConfigData that holds it serializable.
     */
    public static class OpenCloseTips implements Serializable{

        public String button;
        public String title;
        public String title_sub;

        public String getButton() {
            return button;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_sub() {
            return title_sub;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_sub(String title_sub) {
            this.title_sub = title_sub;
        }
    }
}
