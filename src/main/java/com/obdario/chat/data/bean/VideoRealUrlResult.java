/*
 * Holds a list position and two URL strings, url and realUrl, through plain getters and setters.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class VideoRealUrlResult extends BaseBean {
    /**
     * An int, so a value never set reads as 0, which is also a valid first index.
     */
    public int position;
    public String url;
    public String realUrl;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }
}
