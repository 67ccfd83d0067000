/*
 * Holds one patriarch's profile as nine String fields, each starting as "" so reads return
 * non-null text unless null is later assigned. Getters and setters pass values straight through
 * with no checks, and toString prints all fields except nobility_level.
 */
package com.obdario.family.entity;

import java.io.Serializable;

/**
 * 族长信息
 */

public class PatriarchInfo implements Serializable {
    public String avatar = "";
    /**
     * userid is text too; on a new instance it is "", so userid.equals(other) runs without a
     * NullPointerException, while a null set later would not.
     */
    public String userid= "";
    public String nickname= "";
    public String gender= "";
    public String age= "";
    public String tuhao_honor= "";
    /**
     * Defaults to "", unlike "0" in GiftUsersMember, so Integer.parseInt on an unfilled instance
     * throws NumberFormatException; check for empty first.
     */
    public String xingguang_level= "";
    public String xingguang_icon= "";
    public String nobility_level = "";

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTuhao_honor() {
        return tuhao_honor;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public String getXingguang_level() {
        return xingguang_level;
    }

    public void setXingguang_level(String xingguang_level) {
        this.xingguang_level = xingguang_level;
    }

    public String getXingguang_icon() {
        return xingguang_icon;
    }

    public void setXingguang_icon(String xingguang_icon) {
        this.xingguang_icon = xingguang_icon;
    }

    /**
     * Since nobility_level is skipped, two instances that differ only there print the same text.
     */
    @Override
    public String toString() {
        return "PatriarchInfo{" +
                "avatar='" + avatar + '\'' +
                ", userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", tuhao_honor='" + tuhao_honor + '\'' +
                ", xingguang_level='" + xingguang_level + '\'' +
                ", xingguang_icon='" + xingguang_icon + '\'' +
                '}';
    }
}
