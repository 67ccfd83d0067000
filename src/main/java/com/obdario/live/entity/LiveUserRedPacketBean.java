/*
 * Holds a red packet entry's icon, room id, count and receive time as strings, and converts the
 * count and the time to numbers only when they are read.
 */
package com.obdario.live.entity;

import com.misadex.StringUtils;

import java.io.Serializable;

public class LiveUserRedPacketBean implements Serializable {

    public String packet_icon;

    public String live_room_id;

    /**
     * packet_num and receive_time have no setters, so they are filled only through their public
     * fields.
     */
    public String packet_num;

    public String receive_time;

    public String getLive_room_id() {
        return live_room_id;
    }

    public String getPacket_icon() {
        return packet_icon;
    }

    /**
     * packet_num is converted with StringUtils.toInt, with 0 passed as the default argument.
     * Callers always get an int, never the raw text.
     */
    public int getPacket_num() {
        return StringUtils.toInt(packet_num, 0);
    }

    /**
     * receive_time is converted the same way, to a long with 0L as the default argument. The unit
     * of the value is not fixed in this class.
     */
    public long getReceive_time() {
        return StringUtils.toLong(receive_time, 0L);
    }

    public void setLive_room_id(String live_room_id) {
        this.live_room_id = live_room_id;
    }

    public void setPacket_icon(String packet_icon) {
        this.packet_icon = packet_icon;
    }
}
