/*
 * Carries one row of invite-earning data: the user (userid, nickname, avatar), the moment (day,
 * time) and the result (desc, reward, count), all kept as Strings. It implements MultiItemEntity
 * so a multi-type list adapter can ask each row which view type to use through getItemType.
 */
package com.obdario.promote.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class KXQInviteEarningBean implements MultiItemEntity,Serializable {

    public String day;
    public String userid;
    public String time;
    public String nickname;
    public String avatar;
    public String desc;
    public String reward;
    /**
     * Kept as a String, so any sum or comparison on it needs parsing first.
     */
    public String count;
    /**
     * Stays 0 unless setItemType assigns it, so every row never given a type falls into the
     * adapter's type-0 layout; code mixing row kinds must set it before the list reaches the
     * adapter.
     */
    public int itemType;

    public String getAvatar() {
        return avatar;
    }

    public String getCount() {
        return count;
    }

    public String getDay() {
        return day;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReward() {
        return reward;
    }

    public String getTime() {
        return time;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
