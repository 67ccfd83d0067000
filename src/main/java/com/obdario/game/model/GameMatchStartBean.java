/*
 * Serializable match start record holding the game id, message id, room code and user id as public
 * strings with matching accessors. The room field is spelled roomcode here but room_code in
 * GameH5ResultData, so any name-based mapping must use each class's own spelling.
 */
package com.obdario.game.model;

import java.io.Serializable;

public class GameMatchStartBean implements Serializable {

    public String game_id;
    public String msg_id;
    public String roomcode;
    public String userid;

    public String getGame_id() {
        return game_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getRoomcode() {
        return roomcode;
    }

    public String getUserid() {
        return userid;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setRoomcode(String roomcode) {
        this.roomcode = roomcode;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
