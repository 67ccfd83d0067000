package com.obdario.live.entity;

import java.io.Serializable;

/**
 * One figure on the live-ended page (a name and its value).
 */
public class LiveRoomEndInfoBean implements Serializable {
    private String name;
    /**
     * The value is kept as text, as sent, and may be null.
     */
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
