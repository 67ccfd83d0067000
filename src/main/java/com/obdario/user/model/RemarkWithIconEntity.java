package com.obdario.user.model;

import java.io.Serializable;

/**
 * A remark shown beside a user: its text and the icon before it (remark_with_icon).
 */
public class RemarkWithIconEntity implements Serializable {

    /**
     * Public fields that also have setters; both start null and either may stay null.
     */
    public String text;
    public String icon;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
