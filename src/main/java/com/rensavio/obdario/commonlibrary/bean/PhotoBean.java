package com.rensavio.obdario.commonlibrary.bean;

/**
 * A photo: its stored path, thumb and large urls, and its size in pixels; also the reply to a photo upload.
 * In a picking grid it also carries its local file (localPath), or stands as the add button (isAdd,
 * with the button's drawable in resId).
 */
public class PhotoBean extends BaseBean {

    public String path;
    public String thumb;
    public String large;
    /**
     * 0 when the reply gives no size.
     */
    public int width;
    public int height;
    public String localPath;
    /**
     * False by default, so a bean read from the server is a photo, not the add button.
     */
    public boolean isAdd;
    /**
     * 0 until set; 0 is never a valid resource id.
     */
    public int resId;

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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
