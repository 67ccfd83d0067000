/*
 * Holds the type and texts of an app rating popup: type picks between the two popup kinds named by
 * POP_LOCAL and POP_RIGHT, and the other fields carry button labels, a tag, an encouragement text
 * and a delay, all as Strings.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class AppEvaluateDataBean implements Serializable {

    /**
     * Compare type with these constants using equals; a type that is null or matches neither
     * constant fits neither listed kind.
     */
    public static final String POP_LOCAL = "1"; //本地弹窗
    public static final String POP_RIGHT = "2"; //正版应用市场推广弹窗

    public String type;        //弹窗类型 1本地弹窗; 2正版应用市场推广弹窗
    public String text_good;   //好评按钮
    public String text_bad;    //差评按钮
    public String tag_bad;
    public String text_encourage;
    /**
     * delay_time is a String, so a caller must parse it before using it as a delay.
     */
    public String delay_time;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText_good() {
        return text_good;
    }

    public void setText_good(String text_good) {
        this.text_good = text_good;
    }

    public String getText_bad() {
        return text_bad;
    }

    public void setText_bad(String text_bad) {
        this.text_bad = text_bad;
    }

    public String getTag_bad() {
        return tag_bad;
    }

    public void setTag_bad(String tag_bad) {
        this.tag_bad = tag_bad;
    }

    public String getText_encourage() {
        return text_encourage;
    }

    public void setText_encourage(String text_encourage) {
        this.text_encourage = text_encourage;
    }

    public String getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }

}
