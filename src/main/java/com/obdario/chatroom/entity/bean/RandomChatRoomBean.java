/*
 * Carries the type and room id of the room a random pick returned, on top of whatever BaseBean
 * holds. Both are plain strings with getters and setters, and neither is checked.
 */
package com.obdario.chatroom.entity.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * The room picked by "random chat room".
 */
public class RandomChatRoomBean extends BaseBean implements Serializable {
    public String type;
    public String room_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

}
