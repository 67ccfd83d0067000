/*
 * Holds the matched user's profile as plain string fields, plus the call values video_model,
 * duration and network. Unlike MatchedGirl, fields start as null except use_info and check_call,
 * which default to "0", so on a fresh instance only those two getters are certain to be non-null.
 * There is no toString and no explicit serialVersionUID, so Java derives the serialization id from
 * the class shape, and changing fields changes it.
 */
package com.obdario.match.entity;

import java.io.Serializable;

/**
 * 音视频匹配成功信息
 */
public class VideoMatchedBean implements Serializable {
    /**
     * matchid has no field comment; like most fields it is null until set.
     */
    public String matchid;
    public String userid;// 用户ID
    public String nickname;// 昵称
    public String calltype;//入口
    public String signsound;// 语音签名
    /**
     * Yes/no flags such as this one, iscalled and isfollowed are strings whose encoding this class
     * leaves to the caller.
     */
    public String avatar_verify;//是否认证
    public String iscalled;// 是否打过招呼
    public String isfollowed;// 是否关注
    public String avatar;// 头像
    public String assess;
    public String gender;// 性别
    public String star_level;// 星级评价
    public String vip_level;// vip等级
    public String distance;// 距离
    public String flower;
    public String goldcoin;
    /**
     * Age, distance, levels and counts are strings, so numeric use needs a null check and parsing
     * first.
     */
    public String age;//年龄
    /**
     * The "0" default holds until a setter replaces it, so a comparison against "0" succeeds even
     * when no value was ever set.
     */
    public String use_info = "0";
    public String check_call = "0";

    /**
     * video_model, duration and network exist only here and not in MatchedGirl, which instead has
     * myavatar, audio_model and freetime.
     */
    public String video_model;
    public String duration;//时长
    public String network;

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Returns the stored string, "0" unless changed, without interpreting it.
     */
    public String getUse_info() {
        return use_info;
    }

    public void setUse_info(String use_info) {
        this.use_info = use_info;
    }

    public String getCheck_call() {
        return check_call;
    }

    public void setCheck_call(String check_call) {
        this.check_call = check_call;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }


    public String getAvatar_verify() {
        return avatar_verify;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public String getIscalled() {
        return iscalled;
    }

    public void setIscalled(String iscalled) {
        this.iscalled = iscalled;
    }

    public String getIsfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAssess() {
        return assess;
    }

    public void setAssess(String assess) {
        this.assess = assess;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getStar_level() {
        return star_level;
    }

    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }
    public String getSignsound() {
        return signsound;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFlower() {
        return flower;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }

    public String getGoldcoin() {
        return goldcoin;
    }

    public void setGoldcoin(String goldcoin) {
        this.goldcoin = goldcoin;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getVideo_model() {
        return video_model;
    }

    public void setVideo_model(String video_model) {
        this.video_model = video_model;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }
}
