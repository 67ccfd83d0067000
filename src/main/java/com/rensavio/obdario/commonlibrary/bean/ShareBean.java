/*
 * Holds what a share carries: the app id, title, body, image url and link url. Every field is a
 * string with a plain getter and setter.
 */
package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * What a story is shared with: the app id, title, body, image and url.
 */
public class ShareBean implements Serializable {

    public String appid;
    public String title;
    public String body;
    /**
     * imgurl and url are stored as given; nothing here checks that they are well-formed.
     */
    public String imgurl;
    public String url;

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

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
