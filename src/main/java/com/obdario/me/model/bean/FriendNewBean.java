/*
 * Holds a user id and a display string src. When setSrc runs, it also derives firstLetter from
 * src, using a PinyinConverter shared by all instances.
 */
package com.obdario.me.model.bean;

import android.text.TextUtils;

import com.obdario.control.tools.AppLogs;
import com.misadex.PinyinConverter;

import java.io.Serializable;

/**
 * 通讯录bean
 */
public class FriendNewBean implements Serializable {

    public String userid;
    public String src;
    public String firstLetter;
    /**
     * Static and created lazily by the first constructor call. setSrc depends on some constructor
     * having run first, because mToPY is null until then.
     */
    public static PinyinConverter mToPY;

    public FriendNewBean() {
        if (mToPY == null) {
            mToPY = new PinyinConverter();
        }
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getSrc() {
        return src;
    }

    public String getUserid() {
        return userid;
    }

    public void setSrc(String src) {
        if (!TextUtils.isEmpty(src)) {
            this.src = src;
            // The converted text is upper-cased and only its first character is kept. An empty
            // conversion leaves firstLetter as an empty String, which then fails the A-to-Z check
            // below and becomes "#".
            String converted = mToPY.convert(src).toUpperCase();
            this.firstLetter = converted.length() > 0 ? converted.substring(0, 1) : converted;
            AppLogs.e("Alex", "firstLetter==" + firstLetter);
            // Any first character outside A to Z, such as a digit or a non-Latin character, is
            // replaced with "#".
            if (!this.firstLetter.matches("[A-Z]")) {
                this.firstLetter = "#";
            }
        } else {
            // An empty or null src sets firstLetter to "#" but leaves src unchanged, so getSrc may
            // still return an earlier value.
            this.firstLetter = "#";
        }
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
