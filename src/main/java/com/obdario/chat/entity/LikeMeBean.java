/*
 * Holds one entry of a list of users who liked the current user. It carries profile fields, avatar
 * variants, signature text and audio, distance, a timestamp, a coin count, relation flags and
 * optional display data. Every field except remark_with_icon is a String, so flags such as
 * isfavorited, favorited_status and vip_level must be compared as strings or parsed by callers.
 * The getter and setter pairs store and return references without checks or copies.
 */
package com.obdario.chat.entity;

import com.obdario.user.model.RemarkWithIconEntity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 喜欢我列表
 */

public class LikeMeBean implements Serializable {

    public String userid;//用户id
    public String nickname;//用户昵称
    public String username;//用户名
    public String gender;//性别
    public String birthday;//生日
    public String age;//年龄
    public String constellation;//星座
    public String avatar;//图像
    public String avatar_large;//大图像
    public String avatar_verify;//认证图像
    public String signtext;//info
    public String signsound;//audio
    /**
     * A duration kept as a String. Parse it before doing any arithmetic or formatting with it.
     */
    public String signsoundtime;//audio_time
    public String distance;//distance
    public String dateline;//收藏时间
    public String goldcoin;//金币
    /**
     * Gates remark_with_icon below, and is compared as text against "1".
     */
    public String isfavorited;//是否能相互收藏
    /**
     * Expected to be empty unless isfavorited is "1". A list that is never set stays null, so
     * check for both null and empty before iterating.
     */
    public List<RemarkWithIconEntity>  remark_with_icon;//金刚区数据-判断isfavorited是否为1否则为空
    public String remark;  //备注
    /**
     * The 1 to 7 check requires parsing. For example, "3" shows the badge while "0" and "8" do
     * not. Null, empty or non-numeric values must be caught before Integer.parseInt, which would
     * throw.
     */
    public String vip_level;//非空的时候，如果大于等于1小于等于7，显示会员图标


    /**
     * Declared before its field. This has no effect at runtime, because field position relative to
     * methods does not change initialization.
     */
    public String getFavorited_status() {
        return favorited_status;
    }

    public void setFavorited_status(String favorited_status) {
        this.favorited_status = favorited_status;
    }

    /**
     * Compared as text. For example, "2" means already liked. Null or any value outside 1 to 3
     * matches no state.
     */
    public String favorited_status;// 1未心动，2已心动，3心动失败
    public String friendly;//亲密度
    /**
     * Meaningful only when the user is offline, per the field comment. Otherwise it may be empty
     * or null.
     */
    public String lastlogin;//	若是离线，最后在线描述

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public String getFriendly() {
        return friendly;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public String getSignsound() {
        return signsound;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public String getSignsoundtime() {
        return signsoundtime;
    }

    public void setSignsoundtime(String signsoundtime) {
        this.signsoundtime = signsoundtime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getGoldcoin() {
        return goldcoin;
    }

    public void setGoldcoin(String goldcoin) {
        this.goldcoin = goldcoin;
    }

    public String getIsfavorited() {
        return isfavorited;
    }

    public void setIsfavorited(String isfavorited) {
        this.isfavorited = isfavorited;
    }

    public List<RemarkWithIconEntity> getRemark_with_icon() {
        return remark_with_icon;
    }

    public void setRemark_with_icon(List<RemarkWithIconEntity> remark_with_icon) {
        this.remark_with_icon = remark_with_icon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
