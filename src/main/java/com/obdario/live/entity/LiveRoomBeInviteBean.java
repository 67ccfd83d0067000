/*
 * Holds the data for an invitation shown to the invited user: the inviter's id and nickname, the
 * invite record id, a title, two button labels and a countdown. All fields are strings that start
 * as null. They are reachable both as public fields and through plain getters and setters.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveRoomBeInviteBean implements Serializable {

    /**
     * Label for the accept button, paired with refuse_button.
     */
    public String accept_button;

    public String avatar;

    /**
     * 倒计时时间（秒），用于弹窗倒计时自动消失
     */
    public String dismiss_second;
    /**
     * 邀请记录 id，用于接受 or 拒绝时用于接输
     */
    public String invite_id;
    /**
     * 邀请者用户 id
     */
    public String invite_userid;
    /**
     * 用户昵称
     */
    public String nickname;
    /**
     * 拒绝按钮名称
     */
    public String refuse_button;
    /**
     * 提示
     */
    public String title;
    /**
     * 被邀请者本人的用户 id
     */
    public String userid;

    public String getAccept_button() {
        return accept_button;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The countdown is stored as text, so a caller needing seconds must parse it. For example,
     * "15" parses to 15, while null or "" throws NumberFormatException.
     */
    public String getDismiss_second() {
        return dismiss_second;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public String getInvite_userid() {
        return invite_userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRefuse_button() {
        return refuse_button;
    }

    public String getTitle() {
        return title;
    }

    /**
     * userid is the invited person's own id, while getInvite_userid returns the inviter's id. Both
     * are plain strings, so nothing in the types stops one being passed where the other is meant.
     */
    public String getUserid() {
        return userid;
    }

    public void setAccept_button(String accept_button) {
        this.accept_button = accept_button;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDismiss_second(String dismiss_second) {
        this.dismiss_second = dismiss_second;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public void setInvite_userid(String invite_userid) {
        this.invite_userid = invite_userid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRefuse_button(String refuse_button) {
        this.refuse_button = refuse_button;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
