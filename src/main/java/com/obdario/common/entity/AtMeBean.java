/*
 * Holds one @-me notice: room id and room type as Strings, the notice text and an int message
 * count, each a public field with a getter and setter.
 */
package com.obdario.common.entity;

import java.io.Serializable;

/**
 * 留言@我消息
 */

public class AtMeBean implements Serializable {

    public String messageroomid;
    public String roomtype;
    public String text;
    /**
     * msg_nums is a primitive int, so it reads 0 until set and is never null.
     */
    public int msg_nums;

    public String getMessageroomid() {
        return messageroomid;
    }

    public void setMessageroomid(String messageroomid) {
        this.messageroomid = messageroomid;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMsg_nums() {
        return msg_nums;
    }

    public void setMsg_nums(int msg_nums) {
        this.msg_nums = msg_nums;
    }
}
