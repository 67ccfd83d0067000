/*
 * Serializable holder for a join-room answer: a status, a room id and a DialogButton in popo_info.
 * Every value stays as sent, no method checks the status or the room id, and all three are null
 * until set.
 */
package com.obdario.family.data.bean;

import com.obdario.chat.entity.DialogButton;

import java.io.Serializable;

/**
 * @desc 允许加入房间
 */
public class AllowJoinRoomBean implements Serializable{

    public DialogButton popo_info;
    public String status;
    public String roomid;

    public DialogButton getPopo_info() {
        return popo_info;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getStatus() {
        return status;
    }

    public void setPopo_info(DialogButton popo_info) {
        this.popo_info = popo_info;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
