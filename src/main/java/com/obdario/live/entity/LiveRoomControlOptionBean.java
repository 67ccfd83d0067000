/*
 * Describes one control option in a live room: a display name, an icon of any type, an option_mark
 * key and an optional desc. The static OPTION_ strings give the keys an option_mark can be
 * compared against. The constructor sets name, icon and option_mark, and desc stays null until
 * setDesc is called.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveRoomControlOptionBean implements Serializable {
    /**
     * Compare option_mark with equals against these strings. Several values differ from their
     * constant names; for example, OPTION_OUT_ROOM is "out_off_room" and OPTION_OFF_MIC is "mute".
     */
    public static String OPTION_MANAGE = "manage";
    public static String OPTION_CAMERA_CLOSED = "camera_closed";
    public static String OPTION_MIC_CLOSED = "mic_closed";
    public static String OPTION_CAMERA_OPENED = "camera_opened";
    public static String OPTION_MIC_OPENED = "mic_opened";
    public static String OPTION_BEAUTY_FILTER = "beauty_filter";
    public static String OPTION_GIFT = "gift";
    public static String OPTION_FOLLOW = "follow";
    public static String OPTION_UNFOLLOW = "unfollow";
    public static String OPTION_AT = "at";
    public static String OPTION_CHAT = "chat";
    public static String OPTION_FORBID_MSG = "forbid_msg";
    public static String OPTION_UNFORBID_MSG = "unforbid_msg";
    public static String OPTION_INVITE = "seat_invite";
    public static String OPTION_OUT_ROOM = "out_off_room";
    public static String OPTION_OFF_SEAT = "get_off_seat";
    public static String OPTION_OFF_MIC = "mute";
    public static String OPTION_BLACK = "black";

    public String name;
    /**
     * icon is typed Object, so a reader must know what kind of value was stored and cast it before
     * use. A wrong cast throws ClassCastException.
     */
    public Object icon;
    public String option_mark;
    public String desc;

    public LiveRoomControlOptionBean(String name, Object icon, String option_mark) {
        this.name = name;
        this.icon = icon;
        this.option_mark = option_mark;
    }

    public String getDesc() {
        return desc;
    }

    public Object getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getOption_mark() {
        return option_mark;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOption_mark(String option_mark) {
        this.option_mark = option_mark;
    }
}
