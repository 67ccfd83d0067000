/*
 * Holds one red packet message: userid and fromUserid, type, goldnum and num kept as strings,
 * nickname, avatar, content, packet and message ids, and a status code with its text. String
 * fields start empty except statusDesc, which starts null. status starts at 0, the same value as
 * STATE.STATE_UNCLAIMED. The accessors only read and write fields, and choosing a state or a text
 * is left to callers.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

public class RedPacket implements Serializable {

    public String userid = "";
    public String fromUserid = "";
    public String type = "";
    public String goldnum = "";
    public String num = "";
    public String nickname = "";
    public String avatar = "";
    public String content = "";
    public String packetsid = "";
    public String msgId = "";
    public String statusDesc;
    public int status;
    /**
     * Fixed user-facing texts for an expired packet and for three claim situations; nothing in
     * this class picks one of them.
     */
    public static final String EXPIRE  = "该红包已超过24小时。如已领取，可在“收支记录”中查看";
    public static final String LEFT_RECEIVED = "已存入账户，可以去心动美女啦~";
    public static final String RIGHT_WAIT_RECEIVED = "等待对方领取";
    public static final String RIGHT_RECEIVED = "对方已领取你的钻石红包";
    /**
     * Codes meant for status. setStatus accepts any int, so a value outside 0 to 3 is stored as
     * given.
     */
    public interface STATE {
        int STATE_UNCLAIMED = 0;
        int STATE_RECEIVED = 1;
        int STATE_EXPIRE = 2;// 超过24小时
        int STATE_SOLD_OUT = 3;//领完了
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoldnum() {
        return goldnum;
    }

    public void setGoldnum(String goldnum) {
        this.goldnum = goldnum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPacketsid() {
        return packetsid;
    }

    public void setPacketsid(String packetsid) {
        this.packetsid = packetsid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int stats) {
        this.status = stats;
    }
}
