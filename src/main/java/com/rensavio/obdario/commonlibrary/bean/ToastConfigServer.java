/*
 * A data holder with no logic of its own: five strings, each with a getter and setter. The
 * underscored names are the names a by-field-name JSON reader such as Gson matches, so renaming a
 * field changes which key fills it.
 */
package com.rensavio.obdario.commonlibrary.bean;

/**
 * Toast style sent by the server: colours and which positions are enabled ("1").
 */
public class ToastConfigServer {

    /**
     * Colours are kept as raw strings; nothing here parses or checks them, so a malformed value
     * only shows where it is applied.
     */
    public String text_color;
    public String background_color;
    public String center;
    public String top;
    public String other;

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
