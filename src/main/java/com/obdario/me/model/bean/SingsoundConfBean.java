/*
 * Holds a bottom slogan, a list of content strings, min and max times as strings, and a
 * show_next_button flag. The two SHOW_ constants name that flag's values.
 */
package com.obdario.me.model.bean;

import java.util.List;

public class SingsoundConfBean {
    public String bottom_slogan;
    /**
     * SHOW_Y is "1" and SHOW_N is "0", matching the two codes described beside show_next_button.
     */
    public static final String SHOW_Y = "1";
    public static final String SHOW_N = "0";
    /**
     * A new instance starts at "1", the same text as SHOW_Y, until setShow_next_button changes it.
     */
    public String show_next_button = "1"; //1:有“下一步”(需引导)  0：无操作
    public List<String> content;
    /**
     * min_time and max_time are strings. Nothing here checks that they are numeric or that
     * min_time is at most max_time.
     */
    public String min_time;
    public String max_time;

    public String getBottom_slogan() {
        return bottom_slogan;
    }

    public List<String> getContent() {
        return content;
    }

    public String getMin_time() {
        return min_time;
    }

    public String getMax_time() {
        return max_time;
    }

    public String getShow_next_button() {
        return show_next_button;
    }

    public void setBottom_slogan(String bottom_slogan) {
        this.bottom_slogan = bottom_slogan;
    }

    public void setShow_next_button(String show_next_button) {
        this.show_next_button = show_next_button;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public void setMin_time(String min_time) {
        this.min_time = min_time;
    }

    public void setMax_time(String max_time) {
        this.max_time = max_time;
    }
}
