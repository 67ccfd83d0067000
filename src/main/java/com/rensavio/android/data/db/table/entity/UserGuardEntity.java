/*
 * Holds one locally stored guard record as a database row extending DBEntity, made of a Long
 * primary key plus thirteen String columns for the guarded user's identity, profile and
 * watch-related values. Every column is a public field with a plain getter and setter, so code may
 * read or write either way with no checks. A row starts either empty, with every field null, or
 * fully set through the fourteen-argument constructor.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 本地守护信息表
 */
public class UserGuardEntity extends DBEntity {

    /**
     * Flags such as this one and is_angel are kept as String, not boolean, so any test on them
     * compares text, and null means the value was never set.
     */
    public String anonymity; //判断是否隐身
    public String avatar;
    public String friendly;
    public String is_angel; //代表守护的人是否已是天使
    public String k_word;
    public String nickname;
    /**
     * Stored apart from userid; the constructor fills the two from separate arguments, the second
     * and the last, so swapping them at a call site goes unnoticed.
     */
    public String relation_userid; //用户userid
    public String userid;
    public String username;
    public String watch_honor;
    public String watch_honor_level;
    public String watch_name;
    public String watch_type;

    //默认id
    public Long _id; //必填
    /**
     * Leaves every field null, _id included; callers fill fields afterwards through the setters or
     * by writing the public fields.
     */
    public UserGuardEntity() {
    }

    /**
     * 1,defaultId必填
     */
    public UserGuardEntity(Long defaultId, String userid, String avatar, String username, String nickname, String k_word, String friendly, String is_angel
            , String watch_type, String watch_honor_level, String watch_honor, String watch_name, String anonymity, String relation_userid) {
        // Arguments follow a different order from the field declarations: after defaultId come
        // userid, avatar, username, nickname, k_word, friendly, is_angel, watch_type,
        // watch_honor_level, watch_honor, watch_name, anonymity and relation_userid. With fourteen
        // Long/String parameters a misplaced argument still compiles, so the 6th value always
        // lands in k_word and the 13th in anonymity.
        _id = defaultId;
        this.userid = userid;
        this.avatar = avatar;
        this.username = username;
        this.nickname = nickname;
        this.k_word = k_word;
        this.friendly = friendly;
        this.is_angel = is_angel;
        this.watch_type = watch_type;
        this.watch_honor_level = watch_honor_level;
        this.watch_honor = watch_honor;
        this.watch_name = watch_name;
        this.anonymity = anonymity;
        this.relation_userid = relation_userid;
    }


    public String getAnonymity() {
        return anonymity;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFriendly() {
        return friendly;
    }

    public String getIs_angel() {
        return is_angel;
    }

    public String getK_word() {
        return k_word;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRelation_userid() {
        return relation_userid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getWatch_honor() {
        return watch_honor;
    }

    public String getWatch_honor_level() {
        return watch_honor_level;
    }

    public String getWatch_name() {
        return watch_name;
    }

    public String getWatch_type() {
        return watch_type;
    }

    public Long get_id() {
        return _id;
    }

    public void setAnonymity(String anonymity) {
        this.anonymity = anonymity;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public void setIs_angel(String is_angel) {
        this.is_angel = is_angel;
    }

    public void setK_word(String k_word) {
        this.k_word = k_word;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRelation_userid(String relation_userid) {
        this.relation_userid = relation_userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWatch_honor(String watch_honor) {
        this.watch_honor = watch_honor;
    }

    public void setWatch_honor_level(String watch_honor_level) {
        this.watch_honor_level = watch_honor_level;
    }

    public void setWatch_name(String watch_name) {
        this.watch_name = watch_name;
    }

    public void setWatch_type(String watch_type) {
        this.watch_type = watch_type;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
