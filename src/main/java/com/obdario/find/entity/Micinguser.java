/*
 * User record with an id, nickname, avatar, PK value, star value, gift id and gift picture, plus a
 * boolean connecting flag, with getters and setters only. Every string but xingguang_value starts
 * as null.
 */
package com.obdario.find.entity;

import java.io.Serializable;

/**
 * description：shangmai shangxia 接口对应的body中user 字段
 */

public class Micinguser implements Serializable {
    public String userid;//userid:用户ID
    public String nickname;//nickname:昵称

    /**
     * PK 排名使用
     */
    public String pkvalue;//pkvalue: pk值

    public String avatar;//avatar:头像
    /**
     * Defaults to "0" rather than null, so a user without a value still reads as zero until a
     * setter replaces it, possibly with null.
     */
    public String xingguang_value = "0";//xingguang_value:星光值
    public String giftid;//送礼id
    public String giftpic;
    /**
     * Defaults to false. Java allows the isConnecting() getter to share the field's name, and
     * setConnecting is its matching setter.
     */
    public boolean isConnecting;

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGiftpic() {
        return giftpic;
    }

    public void setGiftpic(String giftpic) {
        this.giftpic = giftpic;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPkvalue() {
        return pkvalue;
    }

    public void setPkvalue(String pkvalue) {
        this.pkvalue = pkvalue;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getXingguang_value() {
        return xingguang_value;
    }

    public void setXingguang_value(String xingguang_value) {
        this.xingguang_value = xingguang_value;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    @Override
    public String toString() {
        // Prints only userid, nickname, avatar and xingguang_value, leaving out pkvalue, the gift
        // fields and isConnecting; the label starts with a lower-case m.
        return "micinguser{" +
                "userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", xingguang_value='" + xingguang_value + '\'' +
                '}';
    }
}
