package com.obdario.live.entity;

import java.io.Serializable;

/**
 * A challenge the anchor can pick in the live room: its icon, name, description and button text.
 */
public class LiveChallengeItemBean implements Serializable {
    /**
     * There are no setters, so any getter may return null until the fields are filled outside this
     * class.
     */
    private String icon;
    private String name;
    private String desc;
    private String btn_text;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getBtn_text() {
        return btn_text;
    }
}
