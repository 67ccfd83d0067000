/*
 * Holds one sound translation command: user, message id, status, room, target user and message
 * content, all as strings with getters and setters.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class SoundTranslateCmdBean implements Serializable {
    /**
     * Status values are strings, so compare them with equals: "0" matches STATUS_ERROR and "1"
     * matches STATUS_SUCCESS, while any other value or null matches neither.
     */
    public static final String STATUS_ERROR = "0";
    public static final String STATUS_SUCCESS = "1";
    /**
     * No constructor is declared, so the default one leaves every field null.
     */
    public String  userid;
    public String  mid;//消息id
    public String  status;//状态
    public String  roomid;
    public String  to_userid;
    public String  msg_content;//消息内容

    public String getMid() {
        return mid;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getStatus() {
        return status;
    }

    public String getTo_userid() {
        return to_userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTo_userid(String to_userid) {
        this.to_userid = to_userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
