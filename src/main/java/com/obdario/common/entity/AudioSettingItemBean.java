/*
 * Describes one audio or call settings item: display texts (title, tips, tag), a show string, an
 * animation string and a key string, each a public field with a getter and setter.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class AudioSettingItemBean implements Serializable {

    /**
     * The four KEY_ constants are String values; match them against key with equals or
     * TextUtils.equals rather than ==, because a key read from data may be a different String
     * object.
     */
    public static final String KEY_BACKGROUND_START = "background_start";//后台启动
    public static final String KEY_FLOATING = "floating";//悬浮通知
    public static final String KEY_OTHER = "other";//其他功能
    public static final String KEY_VOIP = "voip";//VOIP设置

    public String title;
    public String show;
    public String tips;
    public String tag;
    public String key;
    public String animation;

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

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

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
