/*
 * Holds a room's max, count and color display values plus the room and user ids, all as Strings
 * that start empty rather than null.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

public class RoomUser implements Serializable {

    public String                   max        = "";
    public String                   count      = "";
    public String                   color      = "";
    /** The streaming room and user this user logs in as (YXStreaming.loginRoom). */
    public String                   roomId     = "";
    /**
     * roomId and userId have getters but no setters, so outside this class they change only by
     * assigning the public fields.
     */
    public String                   userId     = "";

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getColor() {
        return color;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public String getCount() {
        return count;
    }
    public void setCount(String count) {
        this.count = count;
    }
    public String getMax() {
        return max;
    }
    public void setMax(String max) {
        this.max = max;
    }

    public RoomUser() {
    }

    /**
     * Leaves roomId and userId at their empty defaults.
     */
    public RoomUser(String max, String count, String color) {
        this.max = max;
        this.count = count;
        this.color = color;
    }
}
