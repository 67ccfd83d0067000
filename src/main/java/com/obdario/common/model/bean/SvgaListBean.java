package com.obdario.common.model.bean;

import java.io.Serializable;

/**
 * One SVGA animation of the server's list (svga_list): its key, file name, url and download
 * status ("1" downloaded).
 */
public class SvgaListBean implements Serializable {

    public String key;
    /**
     * name is the file name; key is what the animation is looked up by.
     */
    public String name;
    public String url;
    /**
     * Compare with "1" using equals; any other value, null included, counts as not downloaded.
     */
    public String status;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
