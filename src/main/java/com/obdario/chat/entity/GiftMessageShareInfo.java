/*
 * Holds the five strings shown when a gift message is shared, as a Serializable bean whose getters
 * and setters read and write the public fields directly.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * What sharing a gift message shows.
 */
public class GiftMessageShareInfo implements Serializable {
    /**
     * All five fields start null and nothing here checks them, so an empty or missing value passes
     * through unchanged whether set directly or through a setter.
     */
    public String appid;
    public String title;
    public String body;
    public String url;
    public String imgurl;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
