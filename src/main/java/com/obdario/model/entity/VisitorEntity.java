/*
 * Holds one entry of a recent-visitor list: the visitor's identity, profile details, verification
 * flags, visit time and visit count, plus display extras such as a label, icon remarks and a
 * button value. Almost every field is a string. The twelve-argument constructor fills the core
 * profile and visit fields. The rest, including job, location, remark and label, are set through
 * setters or directly as public fields. toString prints the constructor's fields except visits.
 */
package com.obdario.model.entity;

import com.obdario.user.model.RemarkWithIconEntity;
import com.obdario.user.model.VisitLabel;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 最近访客信息
 */
public class VisitorEntity implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * The fields are declared below, but their initialisers run before this body, so the passed
     * values are what remain. visits comes before avatar_verify and visit_time in the parameter
     * list, and positional callers must keep that order. Fields not listed keep their initial
     * values; for example, nobility_level stays "0" and remark stays empty.
     */
    public VisitorEntity(String userid, String username, String nickname, String avatar, String gender, String age, String signtext, String signsound, String duration, String visits, String avatar_verify, String visit_time) {
        this.userid = userid;
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.age = age;
        this.signtext = signtext;
        this.signsound = signsound;
        this.duration = duration;
        this.visits = visits;
        this.avatar_verify = avatar_verify;
        this.visit_time = visit_time;
    }

    /**
     * Leaves every field at its initial value: empty strings for most, "0" for nobility_level and
     * false for isLast. visits, visitorUserCountDesc, location, vip, button, label and
     * remark_with_icon stay null.
     */
    public VisitorEntity() {
    }

    public String userid = "";
    public String username = "";
    public String nickname = "";
    public String avatar = "";
    public String gender = "";
    public String age = "";
    public String signtext = "";
    public String signsound = "";
    public String duration = "";
    public String avatar_verify = "";
    public String visit_time = "";
    /**
     * Defaults to "0", while the other profile strings above it start empty.
     */
    public String nobility_level = "0";
    public String isfollowed = "";
    /**
     * Neither the constructor nor toString touches this flag. Only setLast or direct assignment
     * changes it.
     */
    public boolean isLast = false;
    public String visitorUserCountDesc;
    /**
     * visits has no initialiser, so it is null after the no-arg constructor, unlike the
     * neighbouring strings that start empty.
     */
    public String visits;
    /**
     * real_verify and truenameverify start empty and are not constructor parameters. They change
     * only through their setters or direct assignment.
     */
    public String real_verify = "";
    public String truenameverify = "";
    /**
     * remark and job start empty but location starts null, so code testing for a missing value
     * must handle both.
     */
    public String remark = "";
    public String job = "";
    public String location;
    public String vip;
    public String button;
    public VisitLabel label;
    public List<RemarkWithIconEntity> remark_with_icon; // 显示备注

    /**
     * Returns null until the setter runs, because the field has no default.
     */
    public String getVisitorUserCountDesc() {
        return visitorUserCountDesc;
    }

    public void setVisitorUserCountDesc(String visitorUserCountDesc) {
        this.visitorUserCountDesc = visitorUserCountDesc;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    /**
     * @return the age
     */
    public String getAge() {
        return age;
    }

    /**
     * @param age the age to set
     */
    public void setAge(String age) {
        this.age = age;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return the avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * @param avatar the avatar to set
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * @return the avatar_verify
     */
    public String getAvatar_verify() {
        return avatar_verify;
    }

    /**
     * @param avatar_verify the avatar_verify to set
     */
    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    /**
     * @return the duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * @param duration the duration to set
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * @return the gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * @param gender the gender to set
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * @return the isfollowed
     */
    public String getIsfollowed() {
        return isfollowed;
    }

    /**
     * @param isfollowed the isfollowed to set
     */
    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }


    /**
     * @return the nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * @param nickname the nickname to set
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    /**
     * @return the real_verify
     */
    public String getReal_verify() {
        return real_verify;
    }

    /**
     * @param real_verify the real_verify to set
     */
    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }

    /**
     * @return the signsound
     */
    public String getSignsound() {
        return signsound;
    }

    /**
     * @param signsound the signsound to set
     */
    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    /**
     * @return the signtext
     */
    public String getSigntext() {
        return signtext;
    }

    /**
     * @param signtext the signtext to set
     */
    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    /**
     * @return the truenameverify
     */
    public String getTruenameverify() {
        return truenameverify;
    }

    /**
     * @param truenameverify the truenameverify to set
     */
    public void setTruenameverify(String truenameverify) {
        this.truenameverify = truenameverify;
    }

    /**
     * @return the userid
     */
    public String getUserid() {
        return userid;
    }

    /**
     * @param userid the userid to set
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return the visit_time
     */
    public String getVisit_time() {
        return visit_time;
    }

    /**
     * @param visit_time the visit_time to set
     */
    public void setVisit_time(String visit_time) {
        this.visit_time = visit_time;
    }

    /**
     * Leaves out visits and every field declared after visit_time. Two entries that differ only
     * in, for example, remark or label print identically.
     */
    @Override
    public String toString() {
        return "VisitorEntity [userid=" + userid + ", username=" + username
                + ", nickname=" + nickname + ", avatar=" + avatar + ", gender="
                + gender + ", age=" + age + ", signtext=" + signtext
                + ", signsound=" + signsound + ", duration=" + duration
                + ", avatar_verify=" + avatar_verify + ", visit_time="
                + visit_time + "]";
    }

    /**
     * Returns "0" when never set, not an empty string or null.
     */
    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public String getVisits() {
        return visits;
    }

    public void setVisits(String visits) {
        this.visits = visits;
    }

    /**
     * vip, button and label start null, so these getters return null until their setters run.
     */
    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public VisitLabel getLabel() {
        return label;
    }

    public void setLabel(VisitLabel label) {
        this.label = label;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<RemarkWithIconEntity> getRemark_with_icon() {
        return remark_with_icon;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list are visible through
     * getRemark_with_icon.
     */
    public void setRemark_with_icon(List<RemarkWithIconEntity> remark_with_icon) {
        this.remark_with_icon = remark_with_icon;
    }
}
