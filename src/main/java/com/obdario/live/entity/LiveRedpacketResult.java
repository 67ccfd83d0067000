package com.obdario.live.entity;

import java.io.Serializable;

/**
 * Carries eleven string fields about a red packet result, each with a direct getter and setter and
 * no checks. Unlike LiveRedRecord, no field has a default, so every value is null until set.
 * Anyone reading it must be ready for null in any field.
 */
public class LiveRedpacketResult implements Serializable {
    public String avatar;
    public String content;
    public String fromtp;
    /**
     * goldnum and moneysum are strings, so any arithmetic on them needs a parse by the caller. For
     * example, "12" parses to 12, while null, an empty string or "abc" throws
     * NumberFormatException from Integer.parseInt.
     */
    public String goldnum;
    public String moneysum;
    public String nickname;
    public String packetstp;
    public String pkdtlid;
    /**
     * The accessors keep the same underscore form as the field: getReceive_btn_text and
     * setReceive_btn_text.
     */
    public String receive_btn_text;
    public String unit;
    public String userid;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getFromtp() {
        return fromtp;
    }

    public String getGoldnum() {
        return goldnum;
    }

    public String getMoneysum() {
        return moneysum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPacketstp() {
        return packetstp;
    }

    public String getPkdtlid() {
        return pkdtlid;
    }

    public String getReceive_btn_text() {
        return receive_btn_text;
    }

    public String getUnit() {
        return unit;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromtp(String fromtp) {
        this.fromtp = fromtp;
    }

    public void setGoldnum(String goldnum) {
        this.goldnum = goldnum;
    }

    public void setMoneysum(String moneysum) {
        this.moneysum = moneysum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPacketstp(String packetstp) {
        this.packetstp = packetstp;
    }

    public void setPkdtlid(String pkdtlid) {
        this.pkdtlid = pkdtlid;
    }

    public void setReceive_btn_text(String receive_btn_text) {
        this.receive_btn_text = receive_btn_text;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
