/*
 * Carries one report-threshold notice for a live room as public String fields mirrored by getters
 * and setters, with type meant to match the STOP or WARNING constant; no method validates, parses
 * or defaults any value.
 */
package com.obdario.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveWaringInfoBean implements Serializable {

    /**
     * 举报次数达到,直播关闭
     */
    public static final String STOP = "stop";
    /**
     * 举报达到阈值,警告类型
     */
    public static final String WARNING = "warning";

    public String all; // 0/1
    public String roomid;
    /**
     * A plain String with no enum check: test it with STOP.equals(type) or WARNING.equals(type),
     * which give false instead of throwing when type is null.
     */
    public String type; // stop / warning
    public String desc; //文案信息
    public String warning_tips;    // 警告通知文案
    /**
     * Stored as text, so a caller needing a number must parse it and handle null or non-numeric
     * input itself.
     */
    public String show_time;   // 播报时长 分钟
    public String close_tips; // 主播被关播文案
    public List<String> users_ids; // 被通知的用户
    public String getAll() {
        return all;
    }

    public String getClose_tips() {
        return close_tips;
    }

    public String getDesc() {
        return desc;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean;
     * null until a list is set.
     */
    public List<String> getUsers_ids() {
        return users_ids;
    }

    public String getWarning_tips() {
        return warning_tips;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public void setClose_tips(String close_tips) {
        this.close_tips = close_tips;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsers_ids(List<String> users_ids) {
        this.users_ids = users_ids;
    }

    public void setWarning_tips(String warning_tips) {
        this.warning_tips = warning_tips;
    }
}
