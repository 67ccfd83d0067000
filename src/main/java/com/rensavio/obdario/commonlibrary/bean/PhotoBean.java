package com.rensavio.obdario.commonlibrary.bean;

/**
 * Reply to a photo upload: the stored path and its thumb and large urls.
 */
public class PhotoBean extends BaseBean {

    public String path;
    public String thumb;
    public String large;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }
}
