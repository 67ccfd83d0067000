/*
 * Describes one entry in the home page's top function bar, as parsed by Gson. It holds a label, a
 * tag, whether it plays as an animation, the pause between plays and an image, plus two boolean
 * flags. Several Java field names differ from their JSON keys, so the annotations, not the names,
 * decide what is read.
 */
package com.obdario.nearby.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页顶部功能区
 */
public class HomeTopFucEntity implements Serializable {

    public static final String LOOP_Y="1";//循环播放
    public static final String LOOP_N="2";//不循环播放
    /**
     * Fixed so serialized instances stay readable after compatible changes to the class.
     */
    public static final long serialVersionUID = -8734968518967875904L;

    /**
     * name : 私信
     * tag : chats
     */

    @SerializedName("name")
    public String title;
    /**
     * The JSON key url fills tag, just as name fills title and animation fills image, so searching
     * the JSON by the Java names finds nothing.
     */
    @SerializedName("url")
    public String tag;
    /*
    * 动态还是静态
    * */
    @SerializedName("is_dynamic")
    public String is_dynamic;
    /*
    * 每次播放结束 等待的时间 单位毫妙（1秒1000毫秒）
    * */
    @SerializedName("delay_time")
    public String delayTime="0";
    /**
     * Without annotations Gson reads these under the keys showBadge and isMatching, and both stay
     * false when the keys are missing.
     */
    public boolean showBadge;
    public boolean isMatching;
    @SerializedName("animation")
    public String image;

    /**
     * Returns the string as given, "0" when the key is absent from the reply, so callers parse it
     * before scheduling a delay.
     */
    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getIs_dynamic() {
        return is_dynamic;
    }

    public void setIs_dynamic(String is_dynamic) {
        this.is_dynamic = is_dynamic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isMatching() {
        return isMatching;
    }

    /**
     * Named by the JavaBean rule for a boolean called isMatching, so it is setMatching rather than
     * setIsMatching.
     */
    public void setMatching(boolean matching) {
        isMatching = matching;
    }
}
