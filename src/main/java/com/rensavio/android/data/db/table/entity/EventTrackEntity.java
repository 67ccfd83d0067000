/*
 * Records one tracked event as an event group id, a common key, an event count, a timestamp held
 * as text and a JSON payload, in a DBEntity whose Long key may be null. The only logic is
 * setCommonKey, which replaces null with ""; every other accessor passes values straight through.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class EventTrackEntity extends DBEntity {
    public Long _id;
    public String eventId;//事件的分组ID
    /**
     * Starts as "", and setCommonKey turns null into "", but the full constructor and direct field
     * writes store null as given, so readers can rely on non-null only when every write goes
     * through the setter.
     */
    public String commonKey = "";
    public int eventNum = 0;
    /**
     * Text, not a number, so sorting or comparing by it works character by character, e.g. "9"
     * sorts after "10".
     */
    public String timestamp;
    public String json;

    public EventTrackEntity(Long _id, String eventId, String commonKey, int eventNum, String timestamp, String json) {
        this._id = _id;
        this.eventId = eventId;
        this.commonKey = commonKey;
        this.eventNum = eventNum;
        this.timestamp = timestamp;
        this.json = json;
    }

    public EventTrackEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getCommonKey() {
        return commonKey;
    }

    public void setCommonKey(String commonKey) {
        this.commonKey = commonKey == null ? "" : commonKey;
    }

    public int getEventNum() {
        return eventNum;
    }

    public void setEventNum(int eventNum) {
        this.eventNum = eventNum;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
