/*
 * Wraps one LiveRoomInfo in data beside a separate new_room_id string, on top of whatever it
 * inherits from CommonTagBean; its getters and setters only read or replace these two fields.
 */
package com.obdario.live.entity;

import com.obdario.me.model.bean.CommonTagBean;

/**
 * 直播房间详情
 */
public class LiveRoomInfoBaseBean extends CommonTagBean {
    public LiveRoomInfo data;
    public String new_room_id;

    public LiveRoomInfo getData() {
        return data;
    }

    public void setData(LiveRoomInfo data) {
        this.data = data;
    }

    public String getNew_room_id() {
        return new_room_id;
    }

    public void setNew_room_id(String new_room_id) {
        this.new_room_id = new_room_id;
    }
}
