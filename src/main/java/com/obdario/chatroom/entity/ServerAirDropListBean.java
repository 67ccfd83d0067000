/*
 * Describes one airdrop entry as plain String fields with matching getters and setters that assign
 * or return the field directly. Numeric and time values such as level, delay_time and expire_time
 * stay text, so each caller parses them. For example, a level of "3" must be converted before it
 * can be compared against the 0 to 7 range. Instances appear in SendBean.airdrop_list.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

/**
 * Fields default to null, so a field missing from the source data returns null from its getter.
 */
public class ServerAirDropListBean implements Serializable {
    public String airdrop_id; //	飞机空袭id
    public String status;//	飞机降落，飞机空袭状态
    public String name;//	空袭飞机名字
    public String call_nickname;//	发送空袭人的昵称
    public String level;//	0-7级飞机，数值越大，等级越高
    public String gender_limit;//	性别限制
    public String airship_slogan;//	飞机文字
    public String call_avatar;//	发送空袭人的头像
    public String delay_time;//	延迟设置时间，单位秒
    public String open_time;//	开屏设置
    public String close_time;//	关屏设置
    public String expire_time;//	有效截止时间

    public String getAirdrop_id() {
        return airdrop_id;
    }

    public void setAirdrop_id(String airdrop_id) {
        this.airdrop_id = airdrop_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCall_nickname() {
        return call_nickname;
    }

    public void setCall_nickname(String call_nickname) {
        this.call_nickname = call_nickname;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGender_limit() {
        return gender_limit;
    }

    public void setGender_limit(String gender_limit) {
        this.gender_limit = gender_limit;
    }

    public String getAirship_slogan() {
        return airship_slogan;
    }

    public void setAirship_slogan(String airship_slogan) {
        this.airship_slogan = airship_slogan;
    }

    public String getCall_avatar() {
        return call_avatar;
    }

    public void setCall_avatar(String call_avatar) {
        this.call_avatar = call_avatar;
    }

    /**
     * Returns the raw seconds text; a caller scheduling a delay must parse it and guard against
     * null or non-numeric input.
     */
    public String getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    /**
     * expire_time gets no parsing or validation here, so comparing it against the current time is
     * left to the caller.
     */
    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}
