/*
 * Holds one selectable number entry, split into left and right parts, with an id, a quality string
 * and a clickable flag. Every value is a String with a plain getter and setter.
 */
package com.obdario.chat.data;

import java.io.Serializable;

public class IntimacyGoodNumItemData implements Serializable {
    public String id;
    /**
     * A raw string flag, so callers compare its text themselves; no boolean helper exists here.
     */
    public String is_clickable;
    public String left_number;
    public String quality;
    public String right_number;

    public String getId() {
        return id;
    }

    public String getIs_clickable() {
        return is_clickable;
    }

    public String getLeft_number() {
        return left_number;
    }

    public String getQuality() {
        return quality;
    }

    public String getRight_number() {
        return right_number;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_clickable(String is_clickable) {
        this.is_clickable = is_clickable;
    }

    public void setLeft_number(String left_number) {
        this.left_number = left_number;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRight_number(String right_number) {
        this.right_number = right_number;
    }
}
