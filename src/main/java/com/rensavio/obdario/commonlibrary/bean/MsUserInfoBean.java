/*
 * Plain holder for the user fields, with a getter and setter for each field.
 */
package com.rensavio.obdario.commonlibrary.bean;

/**
 * The user fields every module reads: id, avatar, nickname, gender and registration time.
 */
public class MsUserInfoBean extends BaseBean {

    /**
     * Extends BaseBean, so one object carries both the reply's errno and content and the user's
     * fields.
     */
    public String userid;
    public String avatar;
    public String nickname;
    /**
     * gender and registertime are kept as strings, and nothing here parses or checks them.
     */
    public String gender;
    public String registertime;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getRegistertime() {
        return registertime;
    }

    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }
}
