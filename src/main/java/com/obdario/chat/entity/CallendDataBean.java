/*
 * Serializable record of one evaluation entry: income, gold, time length and friendly values plus
 * the user's id, nickname and avatar. Every field, including the numeric ones, is a String, so
 * sums or comparisons need parsing first; nothing here validates them.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 约会评价Bean.
 */
public class CallendDataBean implements Serializable {

    public String income;
    public String gold;
    /**
     * A length of time carried as text; this class fixes no unit for it.
     */
    public String timelong;
    public String friendly;
    public String nickname;
    public String userid;
    public String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getTimelong() {
        return timelong;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }

    public String getFriendly() {
        return friendly;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
