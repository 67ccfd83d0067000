/*
 * Describes a card for a video match: user id, title, avatar, source icon and title, gender,
 * duration and an optional list of strings. Most fields start as null, while send_ac defaults to
 * "0" and the three label fields default to fixed Chinese texts for reject, answer and connecting.
 * The card therefore has usable captions even when those labels are never supplied.
 */
package com.obdario.match.entity;

import java.io.Serializable;
import java.util.List;

public class VideoMatchCardBean implements Serializable {

    public String userid;
    public String title;
    public String avatar;
    public String sub_title;
    public String from_icon;
    public String from_title;
    public String gender;
    /**
     * Kept as text; this class neither parses nor validates it.
     */
    public String duration;
    /**
     * String flag that defaults to "0"; this class stores it without interpreting it.
     */
    public String send_ac = "0";
    /**
     * These defaults hold until a setter replaces them; setting null clears the label rather than
     * restoring the default.
     */
    public String reject_text = "拒接";
    public String answer_text = "接听";
    public String loading_text = "接通中";

    public void setLoading_text(String loading_text) {
        this.loading_text = loading_text;
    }

    public String getLoading_text() {
         return loading_text;
    }

    public String getSend_ac() {
        return send_ac;
    }

    public void setSend_ac(String send_ac) {
        this.send_ac = send_ac;
    }

    public String getReject_text() {
        return reject_text;
    }

    public void setReject_text(String reject_text) {
        this.reject_text = reject_text;
    }

    public String getAnswer_text() {
        return answer_text;
    }

    public void setAnswer_text(String answer_text) {
        this.answer_text = answer_text;
    }

    public List<String> getShow_info_page() {
        return show_info_page;
    }

    public void setShow_info_page(List<String> show_info_page) {
        this.show_info_page = show_info_page;
    }

    /**
     * Declared between accessors and null until set, so callers must check it before iterating.
     */
    public List<String> show_info_page;
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getFrom_icon() {
        return from_icon;
    }

    public void setFrom_icon(String from_icon) {
        this.from_icon = from_icon;
    }

    public String getFrom_title() {
        return from_title;
    }

    public void setFrom_title(String from_title) {
        this.from_title = from_title;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
