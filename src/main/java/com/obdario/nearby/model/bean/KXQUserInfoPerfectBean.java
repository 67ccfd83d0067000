package com.obdario.nearby.model.bean;

import java.io.Serializable;

/**
 * A tip of the profile pages: a title, its description and an optional link, such as the reward
 * promised for completing a part of the profile.
 */
public class KXQUserInfoPerfectBean implements Serializable {
    /**
     * url may be null or empty, and then the tip links nowhere. key, not title, says which profile
     * part the tip belongs to, so match tips on key.
     */
    public String title;
    public String desc;
    public String url;
    /** Which part of the profile the tip belongs to (avatar, signsound, basic_info ...). */
    public String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
