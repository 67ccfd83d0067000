/*
 * Serializable holder for one welcome from a room's owner: the sender (userid, nickname), the text
 * (msg) and its room (room_id). The fields are public, and the getters and setters only read or
 * write them, so any value, null included, is kept as given.
 */
package com.obdario.chatroom.entity.bean;

import java.io.Serializable;

/**
 * The room owner welcome shown in a chat room.
 */
public class RoomOwnerWelcomeBean implements Serializable {
    public String userid;
    public String nickname;
    public String msg;
    public String room_id;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
