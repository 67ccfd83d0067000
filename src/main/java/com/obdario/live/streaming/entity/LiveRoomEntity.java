/*
 * Holds a live room's identifiers and tokens, keeping pushaddr as an untyped Object that
 * getJsonPushaddr renders as JSON. That method turns the value into a Map through Gson, replaces a
 * non-empty id and title with DeviceUtils2.decryptServerText results, and re-serializes the map;
 * toString calls it.
 */
package com.obdario.live.streaming.entity;

import com.google.gson.Gson;
import com.misadex.StringUtils;
import com.misadex.DeviceUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class LiveRoomEntity implements Serializable {
    /**
     * A fixed ID keeps previously serialized instances readable after compatible field changes.
     */
    public static final long serialVersionUID = -90923891730198L;
    public Object pushaddr;
    public String roomid;
    public String msgroomid;
    public String roomtoken;
    public String live_model;
    public String room_token;
    public String private_live_msg;
    public ArrayList<LiveMenu> liver_menu;


    /**
     * The local roomid shadows the field, which stays untouched. Gson reads numbers into a Map as
     * Double, so {"port":80} comes back as "port":80.0. A null pushaddr yields a null map and a
     * NullPointerException, and a non-string id throws ClassCastException.
     */
    public String getJsonPushaddr() {
        Gson gson = new Gson();
        Map map = gson.fromJson(gson.toJson(pushaddr), Map.class);
        String roomid = (String) map.get("id");
        if (!StringUtils.isEmpty(roomid)) {
            map.put("id", DeviceUtils2.decryptServerText(roomid));
        }
        String title = (String) map.get("title");
        if (!StringUtils.isEmpty(title)) {
            map.put("title", DeviceUtils2.decryptServerText(title));
        }
        return gson.toJson(map);
    }

    public String getRoom_token() {
        return room_token;
    }

    public void setRoom_token(String room_token) {
        this.room_token = room_token;
    }

    @Override public String toString() {
        return "LiveRoomEntity{" +
                "roomid='" + roomid + '\'' +
                ", msgroomid='" + msgroomid + '\'' +
                ", roomtoken='" + roomtoken + '\'' +
                ", pushaddr='" + getJsonPushaddr() + '\'' +
                '}';
    }
}
