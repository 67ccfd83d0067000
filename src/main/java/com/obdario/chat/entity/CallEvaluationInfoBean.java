/*
 * Serializable set of values for rating a call: the other party's id, nickname and avatar, which
 * call it was and its type, how long it lasted, and the defaults and limits for the rating form.
 * Every field is a String, including the counts and limits, so callers parse them before use.
 * call_type holds "1" or "2" as text and must be compared with equals. Nothing here checks that
 * any default or limit falls in a range.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 评价信息
 */
public class CallEvaluationInfoBean implements Serializable {

    public String avatar;
    public String bottom_btn;
    public String bottom_content;
    /**
     * callID
     */
    public String call_id;
    /**
     * 1.语音2.视频
     */
    public String call_type;
    public String default_comment_hint;
    /**
     * Kept as text exactly as received; no unit or format is enforced here.
     */
    public String duration;
    /**
     * Default text paired with the default star number below; nothing here keeps the two
     * consistent.
     */
    public String mark_default_desc;
    /**
     * 给到默认的星数
     */
    public String mark_default_star_num;
    /**
     * This, the default star number and the text input maximum are numbers held as text: parse
     * them first, since comparing "30" with "200" as strings puts "200" first, and nothing here
     * rejects an empty or non-numeric value.
     */
    public String mark_tags_select_max;
    /**
     * 输入框最大字数
     */
    public String mark_text_input_max;
    /**
     * 通话类型（语音/视频）
     */
    public String mark_type_text;
    public String nickname;
    /**
     * 对方ID
     */
    public String user_id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBottom_btn() {
        return bottom_btn;
    }

    public void setBottom_btn(String bottom_btn) {
        this.bottom_btn = bottom_btn;
    }

    public String getBottom_content() {
        return bottom_content;
    }

    public void setBottom_content(String bottom_content) {
        this.bottom_content = bottom_content;
    }

    public String getCall_id() {
        return call_id;
    }

    public void setCall_id(String call_id) {
        this.call_id = call_id;
    }

    public String getCall_type() {
        return call_type;
    }

    public void setCall_type(String call_type) {
        this.call_type = call_type;
    }

    public String getDefault_comment_hint() {
        return default_comment_hint;
    }

    public void setDefault_comment_hint(String default_comment_hint) {
        this.default_comment_hint = default_comment_hint;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMark_default_desc() {
        return mark_default_desc;
    }

    public void setMark_default_desc(String mark_default_desc) {
        this.mark_default_desc = mark_default_desc;
    }

    public String getMark_default_star_num() {
        return mark_default_star_num;
    }

    public void setMark_default_star_num(String mark_default_star_num) {
        this.mark_default_star_num = mark_default_star_num;
    }

    public String getMark_tags_select_max() {
        return mark_tags_select_max;
    }

    public void setMark_tags_select_max(String mark_tags_select_max) {
        this.mark_tags_select_max = mark_tags_select_max;
    }

    public String getMark_text_input_max() {
        return mark_text_input_max;
    }

    public void setMark_text_input_max(String mark_text_input_max) {
        this.mark_text_input_max = mark_text_input_max;
    }

    public String getMark_type_text() {
        return mark_type_text;
    }

    public void setMark_type_text(String mark_type_text) {
        this.mark_type_text = mark_type_text;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
