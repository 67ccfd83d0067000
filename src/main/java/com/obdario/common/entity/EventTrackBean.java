/*
 * Records one tracked click: an event id and key, a click count and a timestamp kept as text.
 * Objects are built through one of two constructors and then read or adjusted through getters and
 * setters.
 */
package com.obdario.common.entity;

import java.io.Serializable;

/**
 * 功能描述：上报事件bean
 */

public class EventTrackBean implements Serializable {

    public String id;   //点击事件id

    public String common_key;   //点击事件key

    public int click_num;   //点击次数

    public String timestamp;   //时间戳

    /**
     * Starts the count at 1 for a first click and leaves timestamp null.
     */
    public EventTrackBean(String id, String common_key) {
        this.id = id;
        this.common_key = common_key;
        this.click_num = 1;
    }

    /**
     * Takes every value as given, with no check that click_num is positive.
     */
    public EventTrackBean(String id, String common_key, int click_num, String timestamp) {
        this.id = id;
        this.common_key = common_key;
        this.click_num = click_num;
        this.timestamp = timestamp;
    }

    public int getClick_num() {
        return click_num;
    }

    public String getCommon_key() {
        return common_key;
    }

    public String getId() {
        return id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public void setCommon_key(String common_key) {
        this.common_key = common_key;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
