/*
 * Three strings, check_enter, room_id and userid, each with a plain getter and setter.
 */
package com.obdario.find.entity;

import java.io.Serializable;

/**
 * 从群组或者聊天室拉取房间进入条件完成
 */
public class LiveRoomJoinCheckBean implements Serializable {

    /**
     * Starts with a fixed message text, so an instance whose setter is never called reports that
     * text instead of null.
     */
    public String check_enter = "你已在此房间内";
    public String room_id;
    public String userid;

    public void setCheck_enter(String check_enter) {
        this.check_enter = check_enter;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCheck_enter() {
        return check_enter;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getUserid() {
        return userid;
    }
}
