/*
 * Describes one user row (user id, age, avatar, display name, VIP icon value, gender, and a button
 * icon and text), all strings with plain accessors.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveAdminListBean implements Serializable {
    public String userid;//用户ID
    public String age;//用户年龄
    public String avatar;//用户头像地址
    public String show_name;//用户昵称
    public String vip_icon;//VIP图标标识；VIP图标标识；vip等级；1，青铜；2，白银；3，黄金；4，钻石
    /**
     * No comment states its values; isBog is the only method that reads it, and it treats exactly
     * "1" as true.
     */
    public String gender;

    public String btn_icon;
    public String btn_text;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBtn_icon() {
        return btn_icon;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getGender() {
        return gender;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getUserid() {
        return userid;
    }

    public String getVip_icon() {
        return vip_icon;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBtn_icon(String btn_icon) {
        this.btn_icon = btn_icon;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }

    /**
     * Compares with the literal first, so a null gender returns false instead of throwing; "01", "
     * 1" or any other text also gives false.
     */
    public boolean isBog() {
        return "1".equals(gender);
    }
}
