/*
 * Serializable holder for the parameters of a request that wakes an air drop: gender limit, gift
 * level, room ID, wake source and drop interval, all carried as strings. The three constants give
 * the source codes, but nothing here checks source against them.
 */
package com.obdario.airdrop.entity.request;

import java.io.Serializable;

/**
 * 唤醒空投请求参数
 */
public class CallAirDropRequest implements Serializable {

    // 家族唤醒来源
    public static final String AIRDROP_SCENE_FAMILY = "1";
    // 聊天室唤醒来源
    public static final String AIRDROP_SCENE_CHATROOM = "2";
    // 直播间唤醒来源
    public static final String AIRDROP_SCENE_LIVE = "3";

    /**
     * 性别限制
     */
    public String gender_limit;
    /**
     * 空投礼物等级
     */
    public String level;
    /**
     * 房间ID
     */
    public String roomid;
    /**
     * 空投唤醒来源 1:家族 2：聊天室 3：直播间
     */
    public String source;
    /**
     * 空投间隔
     */
    public String time_set;

    /**
     * Accessors pass values through unchanged, so null or empty strings are stored and returned as
     * given; the fields are public, so direct assignment skips them too.
     */
    public String getGender_limit() {
        return gender_limit;
    }

    public String getLevel() {
        return level;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getSource() {
        return source;
    }

    public String getTime_set() {
        return time_set;
    }

    public void setGender_limit(String gender_limit) {
        this.gender_limit = gender_limit;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTime_set(String time_set) {
        this.time_set = time_set;
    }
}
