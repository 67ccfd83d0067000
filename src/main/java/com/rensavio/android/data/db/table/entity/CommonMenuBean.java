/*
 * Describes one menu entry entirely through strings and supplies a set of named key strings for
 * identifying entries. Every instance field starts as an empty string, and each getter and setter
 * passes its value straight through with no checks. The class implements Serializable but does not
 * extend DBEntity, so it can go through Java serialization but cannot be passed where a DBEntity
 * is required.
 */
package com.rensavio.android.data.db.table.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping fields changes that value, and instances serialized before the change then fail to
 * deserialize.
 */
public class CommonMenuBean implements Serializable {
    /**
     * Each key is a lowercase string, and a constant's name and value do not always match, e.g.
     * KEY_BLACK holds "block", so anything matched against these keys must use the value, not the
     * name.
     */
    public static String KEY_LOGOUT = "logout";
    public static String KEY_COMMON = "common";
    public static String KEY_PRIVACY = "privacy";
    public static String KEY_PWD_SETTING = "pwd_setting";
    public static String KEY_VOIP = "voip";
    public static String KEY_VIP_SETTING = "vip_setting";
    public static String KEY_BEAUTY = "beauty";
    public static String KEY_BLACK = "block";
    public static String KEY_TEENAGERS = "teenagers";
    public static String KEY_SAFE = "safe";
    public static String KEY_USER_HELP = "user_help";
    public static String KEY_ABOUT = "about";
    public static String KEY_CLEAR = "clear";
    public static String KEY_KEFU = "kefu";
    public static String KEY_BLIND_DATE = "blind_date";
    public static String KEY_USER_SHARE_LIST = "user_share_list";
    public static String KEY_USER_COLLECT_LIST = "user_collect_list";
    public static String KEY_RECHARGE = "recharge";
    public static String KEY_ACCOST = "accost";
    public static String KEY_NO_DISTURB = "no_disturb";
    public static String KEY_CALL = "call";
    public static String KEY_NOTIFICATION = "notification";
    public static String KEY_SYSTEM_PERMISSION = "system_permission";
    public static String KEY_FONT_SIZE = "font_size";
    public static String KEY_MORE_SETTING = "more_setting";

    /**
     * All fields default to "", so a new bean returns no null from a getter unless a setter or a
     * direct field write has stored null.
     */
    public String title = "";
    public String desc = "";
    public String desc_color = "";
    public String type = "";
    public String tag = "";
    public String value = "";
    public String check_call = "";
    public String check_live_room = "";

    public String getCheck_call() {
        return check_call;
    }

    public String getCheck_live_room() {
        return check_live_room;
    }

    public String getDesc() {
        return desc;
    }

    public String getDesc_color() {
        return desc_color;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setCheck_call(String check_call) {
        this.check_call = check_call;
    }

    public void setCheck_live_room(String check_live_room) {
        this.check_live_room = check_live_room;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDesc_color(String desc_color) {
        this.desc_color = desc_color;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
