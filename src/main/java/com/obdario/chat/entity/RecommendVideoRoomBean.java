/*
 * Holds one recommended video room: id, name, picture and packet icon, plus a title, a description
 * and a ButtonBean. Every field is public and paired with a getter and setter that only read or
 * write it. All fields start null, so readers must allow for missing values.
 */
package com.obdario.chat.entity;

import com.obdario.common.entity.ButtonBean;

import java.io.Serializable;

public class RecommendVideoRoomBean implements Serializable {

    public String   room_id;
    public String   room_name;
    public String   room_pic;
    public String   packet_icon;
    public String title;
    public String desc;
    /**
     * Stays null until setButton or a direct assignment supplies one; the getter never creates a
     * default.
     */
    public ButtonBean button;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ButtonBean getButton() {
        return button;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }



    public String getPacket_icon() {
        return packet_icon;
    }

    public void setPacket_icon(String packet_icon) {
        this.packet_icon = packet_icon;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_pic() {
        return room_pic;
    }

    public void setRoom_pic(String room_pic) {
        this.room_pic = room_pic;
    }
}
