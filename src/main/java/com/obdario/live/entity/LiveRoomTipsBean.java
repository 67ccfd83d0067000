/*
 * Holds the data for one tip shown in a live room: sender and receiver ids, display name, icon
 * values, text colour, description text and count. Every value is kept as a raw String and is not
 * parsed or checked when it is set. Only showMedal and showRing derive anything, turning the
 * show_medal and show_ring strings into booleans. The class is Serializable, so every field goes
 * into its serialized form.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveRoomTipsBean implements Serializable {

    /**
     * Every field is a public String, so callers can read or write it directly as well as through
     * the accessors, and nothing validates a value on the way in.
     */
    public String type;
    public String receiver_userid;
    public String from_userid;
    public String show_name;
    public String icon_tag;
    public String icon;
    /**
     * icon_height stays text here, and nothing in this class converts it to a number.
     */
    public String icon_height;
    public String text_color;
    public String all;
    public String desc;
    public String num;

    /**
     * These are the raw flags behind showMedal and showRing. Only the exact string "1" counts as
     * set.
     */
    public String show_medal;
    public String show_ring;

    public String tag_desc;

    public String userid;

    public String getAll() {
        return all;
    }

    public String getDesc() {
        return desc;
    }

    public String getFrom_userid() {
        return from_userid;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_height() {
        return icon_height;
    }

    public String getIcon_tag() {
        return icon_tag;
    }

    public String getNum() {
        return num;
    }

    public String getReceiver_userid() {
        return receiver_userid;
    }

    public String getShow_medal() {
        return show_medal;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getShow_ring() {
        return show_ring;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public String getText_color() {
        return text_color;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFrom_userid(String from_userid) {
        this.from_userid = from_userid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_height(String icon_height) {
        this.icon_height = icon_height;
    }

    public void setIcon_tag(String icon_tag) {
        this.icon_tag = icon_tag;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setReceiver_userid(String receiver_userid) {
        this.receiver_userid = receiver_userid;
    }

    public void setShow_medal(String show_medal) {
        this.show_medal = show_medal;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setShow_ring(String show_ring) {
        this.show_ring = show_ring;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The literal is compared first, so a null show_medal gives false instead of throwing. "1"
     * gives true, while "0", "" or "true" all give false.
     */
    public boolean showMedal() {
        return "1".equals(show_medal);
    }

    /**
     * This follows the same rule as showMedal, for show_ring: true only when the value is exactly
     * "1".
     */
    public boolean showRing() {
        return "1".equals(show_ring);
    }
}
