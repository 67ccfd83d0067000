/*
 * Holds one bullet-comment entry for a room: room ID, sender ID, nickname, user info and the text
 * itself, each null until set. The nickname is stored apart from userExt, so updating one does not
 * change the other.
 */
package com.obdario.chat.entity;

import com.obdario.live.entity.UserExt;

import java.io.Serializable;

/**
 * 弹幕信息
 */
public class DanmakuMessage implements Serializable {

    /**
     * 房间号
     */
    public String roomID;

    /**
     * 发送方ID
     */
    public String fromUserid;

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 用户信息
     */
    public UserExt userExt;

    /**
     * 弹幕信息
     */
    public String Message;

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public UserExt getUserExt() {
        return userExt;
    }

    public void setUserExt(UserExt userExt) {
        this.userExt = userExt;
    }

    /**
     * Reads the capitalized Message field; the setter assigns it without "this." because its
     * lowercase parameter name differs in case.
     */
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
