/*
 * Describes one sender's profile together with the state of a stranger invite: identity and
 * display fields, verification flags, body and location details, and timing values. Most values
 * are strings, including flags such as status and accost_id, so callers must compare or parse
 * them. Only expire_times and time are longs, which read 0 when never set. remark_with_icon holds
 * a list of RemarkWithIconEntity items that stays null unless supplied. The accessors neither copy
 * nor validate their values.
 */
package com.obdario.chat.entity;

import com.obdario.user.model.RemarkWithIconEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 扩线球陌生邀请消息体
 */
public class KXQBlindDateRequestEntity implements Serializable {
    public String  userid;                     //用户id
    public String  nickname;                   //昵称
    public String  avatar;                     //头像
    /**
     * Compare with "1".equals(...). A null value counts as not obtained only if the caller treats
     * it that way, because nothing here maps it.
     */
    public String  avatar_verify;              //头像认证标志 1-获得 0-未获得
    public String  vip;                        // vip级别
    /**
     * Same string-flag convention as avatar_verify: "1" or "0", compared as text.
     */
    public String  real_verify;                    //实名认证 ，1已认证(有头像挂件),0未认证
    public String  gender;                     //性别
    public String  age;                        //年龄
    public String  height;                     //身高
    public String  weight;                     //体重
    public String  job;                        //职业
    public String  location;                   //地址
    public String  dateline;                   //问候日期
    /**
     * This field and time are the only numeric timing fields, so they can be used in arithmetic
     * directly. A missing value reads 0, and a caller computing remaining time from 0 gets an
     * already expired result.
     */
    public long    expire_times;               //剩余时间 时间戳
    public long    time;                       //倒计时 时间戳
    /**
     * Kept as a String, unlike the two long fields above. Parse it before comparing it with them,
     * and guard against null or non-numeric text.
     */
    public String  start_time;                 //开始聊天 时间戳
    /**
     * Compared as text. For example, "0" means not yet claimed and "1" means claimed, per the
     * field comment. Null matches neither.
     */
    public String  status;                     //状态：0（未领取），1（已领取）
    /**
     * Deciding whether the value is "greater than zero" requires parsing. For example, "12" shows
     * the button and "0" does not. Null or non-numeric text must be caught before
     * Integer.parseInt, which would throw.
     */
    public String  accost_id;                  //开启聊天：若大于零，则显示开启聊天按钮
    /**
     * Stays null unless supplied, so check it before iterating.
     */
    public List<RemarkWithIconEntity> remark_with_icon;    //金刚区数据

    public String getAccost_id() {
        return accost_id;
    }

    public String getAge() {
        return age;
    }

    public String getDateline() {
        return dateline;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getJob() {
        return job;
    }

    public String getLocation() {
        return location;
    }

    public String getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public List<RemarkWithIconEntity> getRemark_with_icon() {
        return remark_with_icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVip() {
        return vip;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public String getReal_verify() {
        return real_verify;
    }

    public long getExpire_times() {
        return expire_times;
    }

    public long getTime() {
        return time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    /**
     * Takes a long, so a string timestamp from elsewhere must be converted first.
     */
    public void setExpire_times(long expire_times) {
        this.expire_times = expire_times;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }

    public void setAccost_id(String accost_id) {
        this.accost_id = accost_id;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemark_with_icon(List<RemarkWithIconEntity> remark_with_icon) {
        this.remark_with_icon = remark_with_icon;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
