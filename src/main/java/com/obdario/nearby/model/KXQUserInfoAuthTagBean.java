package com.obdario.nearby.model;

import java.io.Serializable;

/**
 * The verification badge of a profile: its picture and the in-app link it opens.
 */
public class KXQUserInfoAuthTagBean implements Serializable {
    /**
     * url is the badge picture and tag the in-app link it opens; either may be null.
     */
    public String url;
    public String tag;
    /** "1" shows the tag's right icon. */
    public String is_show;

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
