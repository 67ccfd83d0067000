package com.obdario.live.streaming.entity;

import com.misadex.PickerViewData;

import java.io.Serializable;

/**
 * An entry of a live room's menu as the server sends it (the anchor's tools, the more-menu, the
 * daily spending reminder amounts): key is what the code acts on, value the label shown, icon its
 * picture. In the reminder picker the label is the text shown.
 */
public class LiveMenu implements PickerViewData, Serializable {
    /**
     * Public fields, so a parser may fill them directly; icon has no setter, so it is set only
     * that way.
     */
    public String key;
    public String value;
    public String icon;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The picker lists the label rather than the key, so key stays free for the code to act on.
     */
    @Override
    public String getPickerViewText() {
        return value;
    }
}
