/*
 * Holds the texts and settings of one summon prompt as strings: msg, type, content and time;
 * button labels for the normal, to, success and failure cases; scene and tags; success, failure
 * and toast messages; a top background and icon; select flags; and tips. It also holds a
 * UserInfo.MessageTips object. Every field is public, and its getter and setter only read or write
 * it, with no validation or derived value.
 */
package com.obdario.chat.entity;

import com.obdario.user.model.UserInfo;

import java.io.Serializable;

public class SummonBean implements Serializable {

    public String msg;
    public String type;
    public String content;
    /**
     * time is kept as a String; nothing here parses it or checks it as a date or a number.
     */
    public String time;
    /**
     * Typed as UserInfo's nested MessageTips, so its shape follows that class; it stays null until
     * set.
     */
    public UserInfo.MessageTips message_tips;
    public String button_text;
    public String tag;
    public String to_button_text;
    /**
     * to_button_text and fail_button_text are independent of button_text and success_button_text,
     * and none of them falls back to another when null.
     */
    public String fail_button_text;
    public String scene;
    public String failed_content;
    public String failed_tag;
    /**
     * success_msg, fail_msg and toast_msg are separate strings, and nothing in this class chooses
     * between them.
     */
    public String success_msg;
    public String fail_msg;
    public String toast_msg;
    public String top_bg;
    public String top_icon;
    public String success_button_text;
    /**
     * These three start as "0" rather than null. An instance never filled reads "0", so calling
     * equals or length on them cannot hit null unless a setter passes null.
     */
    public String successType = "0";
    public String use_failed = "0";
    public String failed_select = "0";

    /**
     * These have no default: summon_tips and success_select read null until assigned.
     */
    public String summon_tips;
    public String success_select;


    public String getSuccess_select() {
        return success_select;
    }

    public void setSuccess_select(String success_select) {
        this.success_select = success_select;
    }

    public String getSummon_tips() {
        return summon_tips;
    }

    public void setSummon_tips(String summon_tips) {
        this.summon_tips = summon_tips;
    }

    public String getSuccessType() {
        return successType;
    }

    public void setSuccessType(String successType) {
        this.successType = successType;
    }

    public String getFailed_select() {
        return failed_select;
    }

    public void setFailed_select(String failed_select) {
        this.failed_select = failed_select;
    }

    public String getUse_failed() {
        return use_failed;
    }

    public void setUse_failed(String use_failed) {
        this.use_failed = use_failed;
    }

    public String getSuccess_button_text() {
        return success_button_text;
    }

    public void setSuccess_button_text(String success_button_text) {
        this.success_button_text = success_button_text;
    }

    public String getTop_bg() {
        return top_bg;
    }

    public void setTop_bg(String top_bg) {
        this.top_bg = top_bg;
    }

    public String getTop_icon() {
        return top_icon;
    }

    public void setTop_icon(String top_icon) {
        this.top_icon = top_icon;
    }

    public String getToast_msg() {
        return toast_msg;
    }

    public void setToast_msg(String toast_msg) {
        this.toast_msg = toast_msg;
    }

    public String getSuccess_msg() {
        return success_msg;
    }

    public void setSuccess_msg(String success_msg) {
        this.success_msg = success_msg;
    }

    public String getFail_msg() {
        return fail_msg;
    }

    public void setFail_msg(String fail_msg) {
        this.fail_msg = fail_msg;
    }

    public String getFailed_content() {
        return failed_content;
    }

    public void setFailed_content(String failed_content) {
        this.failed_content = failed_content;
    }

    public String getFailed_tag() {
        return failed_tag;
    }

    public void setFailed_tag(String failed_tag) {
        this.failed_tag = failed_tag;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getFail_button_text() {
        return fail_button_text;
    }

    public void setFail_button_text(String fail_button_text) {
        this.fail_button_text = fail_button_text;
    }

    public String getTo_button_text() {
        return to_button_text;
    }

    public void setTo_button_text(String to_button_text) {
        this.to_button_text = to_button_text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored object itself, so changes made through the returned reference show up in
     * this bean.
     */
    public UserInfo.MessageTips getMessage_tips() {
        return message_tips;
    }

    public void setMessage_tips(UserInfo.MessageTips message_tips) {
        this.message_tips = message_tips;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

}
