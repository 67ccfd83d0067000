/*
 * Serializable settings for a floating image, with all three values stored as strings. is_show
 * must therefore be compared as text, and while unset it stays null rather than defaulting to
 * shown or hidden.
 */
package com.obdario.common.model.bean;

import java.io.Serializable;

public class NearlistFloating implements Serializable {
    public String is_show; // 是否显示 1显示 0不显示
    public String img_url; // 悬浮框图片地址
    public String tag; // 点击跳转地址

    public String getImg_url() {
        return img_url;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getTag() {
        return tag;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
