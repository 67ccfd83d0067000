/*
 * Carries one user's entry in the intimacy space as seven String fields. Each getter returns the
 * stored reference and each setter replaces it, with no conversion or checks.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 亲密空间用户信息
 */
public class IntimacyUserinfoBean implements Serializable {
    public String userid;
    /**
     * Kept as a String, like every field here, and no numeric form is offered. Any arithmetic
     * needs parsing by the caller, with a guard for null.
     */
    public String like_size;
    public String nickname;
    public String avatar;
    public String text;
    /**
     * Also a String. The class does not compare or sum it against like_size.
     */
    public String all_like;
    public String count_text;

    public String getAll_like() {
        return all_like;
    }

    public String getCount_text() {
        return count_text;
    }

    public String getLike_size() {
        return like_size;
    }

    public String getNickname() {
        return nickname;
    }

    public String getText() {
        return text;
    }

    public String getUserid() {
        return userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAll_like(String all_like) {
        this.all_like = all_like;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCount_text(String count_text) {
        this.count_text = count_text;
    }

    public void setLike_size(String like_size) {
        this.like_size = like_size;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
