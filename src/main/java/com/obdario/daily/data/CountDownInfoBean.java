/*
 * Carries three strings, tag, image and ts, through plain getters and setters that store any
 * value, null included, unchecked.
 */
package com.obdario.daily.data;

import java.io.Serializable;

/**
 * @ClassName CountDownInfoBean
 * @Description 倒计时信息
 */
public class CountDownInfoBean implements Serializable {

    /**
     * Changing this makes instances serialized under the old value fail to deserialize.
     */
    public static final long serialVersionUID = -5921518460442888271L;

    public String tag;
    public String image;
    public String ts;

    public String getImage() {
        return image;
    }

    public String getTag() {
        return tag;
    }

    public String getTs() {
        return ts;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
