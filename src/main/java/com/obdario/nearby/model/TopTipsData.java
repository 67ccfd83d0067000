package com.obdario.nearby.model;

import java.io.Serializable;

/**
 * The tip bar over the nearby list: its link (tag), text, button text, picture, and the seconds that must
 * pass before it is shown again.
 */
public class TopTipsData implements Serializable {
    public String tag;
    public String desc;
    public String button_desc;
    public String pic;
    /**
     * Seconds as text, parsed before comparing with the time the bar was last shown. For example,
     * "3600" keeps the bar hidden for an hour after it was shown. Null or non-numeric text needs a
     * fallback.
     */
    public String interval_time;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButton_desc() {
        return button_desc;
    }

    public void setButton_desc(String button_desc) {
        this.button_desc = button_desc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(String interval_time) {
        this.interval_time = interval_time;
    }
}
