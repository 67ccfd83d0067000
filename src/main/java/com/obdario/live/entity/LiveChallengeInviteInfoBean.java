/*
 * Holds the data of a live-room challenge in three stages: the invite a host sends, the accept or
 * reject response, and the pass-through message that follows an acceptance. Every field is a
 * public String that starts as null. One instance can therefore be filled for any stage, and the
 * fields of the other stages stay null. Each field also has a getter and a setter that read or
 * write it directly with no checks or conversions, so setting a field directly has the same effect
 * as calling its setter.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * 挑战相关
 * <p>
 * 1. 发起挑战请求相应参数
 * <p>
 * 2. 接受\拒绝挑战请求相应字段
 * <p>
 * 3. 接受\拒绝挑战请求透传消息相应字段
 */
public class LiveChallengeInviteInfoBean implements Serializable {

    /**
     * 发起挑战
     */

    public String room_id;
    /**
     * Times are kept as text, as everywhere in this class, so callers must parse them and handle
     * null or non-numeric values themselves.
     */
    public String server_time;
    public String invite_nickname;
    public String invite_avatar;
    public String invite_userid;
    public String accept_userid;
    public String title;//文案
    public String topic;//话题
    public String name;//挑战倒计时
    public String gift_url;
    public String icon;

    /**
     * 接受\拒绝挑战请求相应字段
     */

    public String type;
    /**
     * finish_action_time and challenge_reject_time belong with the response fields and, like the
     * other times here, hold text rather than numbers.
     */
    public String finish_action_time;
    public String challenge_reject_time;
    /**
     * The class compares none of these codes, so any other value or null passes through unchanged.
     */
    public String response_type;/*受邀人操作状态 2 取消邀请 3 主播点击接受邀请 4 主播点击 拒绝邀请*/
    public String confirm_text;
    public String reject_text;

    /**
     * 接受挑战透传相应结构 end_time = 结束时间戳
     */

    public String challenge_id; // 本次挑战id,
    public String end_time; //结束时间戳
    public String fail_reason;

    /**
     * Accessor names follow the field names exactly, underscores included, rather than camel case,
     * so each getter and setter maps one to one onto the raw field name.
     */
    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public String getAccept_userid() {
        return accept_userid;
    }

    public void setAccept_userid(String accept_userid) {
        this.accept_userid = accept_userid;
    }

    public String getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(String challenge_id) {
        this.challenge_id = challenge_id;
    }

    public String getChallenge_reject_time() {
        return challenge_reject_time;
    }

    public void setChallenge_reject_time(String challenge_reject_time) {
        this.challenge_reject_time = challenge_reject_time;
    }

    public String getConfirm_text() {
        return confirm_text;
    }

    public void setConfirm_text(String confirm_text) {
        this.confirm_text = confirm_text;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFinish_action_time() {
        return finish_action_time;
    }

    public void setFinish_action_time(String finish_action_time) {
        this.finish_action_time = finish_action_time;
    }

    public String getGift_url() {
        return gift_url;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getInvite_avatar() {
        return invite_avatar;
    }

    public void setInvite_avatar(String invite_avatar) {
        this.invite_avatar = invite_avatar;
    }

    public String getInvite_nickname() {
        return invite_nickname;
    }

    public void setInvite_nickname(String invite_nickname) {
        this.invite_nickname = invite_nickname;
    }

    public String getInvite_userid() {
        return invite_userid;
    }

    public void setInvite_userid(String invite_userid) {
        this.invite_userid = invite_userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReject_text() {
        return reject_text;
    }

    public void setReject_text(String reject_text) {
        this.reject_text = reject_text;
    }

    public String getResponse_type() {
        return response_type;
    }

    public void setResponse_type(String response_type) {
        this.response_type = response_type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
