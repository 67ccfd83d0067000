package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * Every field starts as an empty string, but the setters and the full constructor store whatever
 * they are given, null included.
 */
public class CommentsGuestInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    public String nickname = "";
    public String avatar = "";
    public String level = "";
    public String userid = "";
    /* 回复用户id */
    public String giftid = "";
    /* 回复用户nickname */
    public String giftname = "";
    /* 头像认证 */
    public String verify = "";
    /* 时间 */
    public String heat = "";

    public String gifturl = "";

    public CommentsGuestInfo(){
        super();
    }

    /**
     * The verify argument is never stored, so verify stays empty; time goes into heat.
     */
    public CommentsGuestInfo(String nickname, String avatar, String verify,
            String time, String level, String userid, String giftid,
            String giftname) {
        super();
        this.nickname = nickname;
        this.avatar = avatar;
        this.level = level;
        this.userid = userid;
        this.heat = time;
        this.giftid = giftid;
        this.giftname = giftname;
    }

    /**
     * @return the nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * @param nickname
     *            the nickname to set
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @return the avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * @param avatar
     *            the avatar to set
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * @return the verify
     */
    public String getAvatar_verify() {
        return verify;
    }

    /**
     * @param isauth
     *            the verify to set
     */
    public void setAvatar_verify(String isauth) {
        this.verify = isauth;
    }

    /**
     * @return the level
     */
    public String getLevel() {
        return level;
    }

    /**
     * @param level
     *            the level to set
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * @return the userid
     */
    public String getUserid() {
        return userid;
    }

    /**
     * @param userid
     *            the userid to set
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * @return the reply userid
     */
    public String getReplyUserid() {
        return giftid;
    }

    /**
     * @param userid
     *            the reply userid to set
     */
    public void setReplyUserid(String userid) {
        this.giftid = userid;
    }

    /**
     * @return the reply nickname
     */
    public String getReplyNickname() {
        return giftname;
    }

    /**
     * @param nickname
     *            the reply nickname to set
     */
    public void setReplyNickname(String nickname) {
        this.giftname = nickname;
    }

    /**
     * @return the time
     */
    public String getTime() {
        return heat;
    }

    /**
     * @param time
     *            the time to set
     */
    public void setTime(String time) {
        this.heat = time;
    }

    /**
     * @param vip_level
     *            the vip_level to set
     */
    public void setVip_level(String vip_level) {
        // This stores into gifturl, so setVip_level and getVip_level share that field.
        this.gifturl = vip_level;
    }

    /**
     * @return the gifturl
     */
    public String getVip_level() {
        return gifturl;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses userid only. If this.userid is null it falls back to identity, and a null
        // userid on the other side gives false. hashCode is not overridden, so hash-based
        // collections can treat equal instances as different.
        if (o != null && o instanceof CommentsGuestInfo && this.userid != null) {
            return this.userid.equals(((CommentsGuestInfo) o).userid);
        } else {
            return super.equals(o);
        }
    }

    @Override
    public String toString() {
        // The label says UserBaseInfo, and the reply fields print giftid and giftname under their
        // reply names. heat, verify and gifturl are left out.
        return "UserBaseInfo [nickname=" + nickname + ", avatar=" + avatar
                + ", level=" + level + ", userid=" + userid
                + ", replyto_userid=" + giftid + ", replyto_nickname="
                + giftname + "]";
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
