/*
 * Holds two sets of display data as strings: avatar and title on one side, and the watch_ fields
 * (avatar, honor and honor level) on the other. It has no logic. Every field starts null and,
 * being public, can be read and written directly as well as through its getter and setter.
 */
package com.obdario.chat.data.bean;

import java.io.Serializable;

/**
 * The result of guarding a user (guardian and guarded).
 */
public class WatchGuardUserResult implements Serializable {
    public String avatar;
    public String title;
    public String watch_avatar;
    public String watch_honor;
    /**
     * The honor level is kept as a string, so callers must parse it before comparing levels as
     * numbers.
     */
    public String watch_honor_level;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWatch_avatar() {
        return watch_avatar;
    }

    public void setWatch_avatar(String watch_avatar) {
        this.watch_avatar = watch_avatar;
    }

    public String getWatch_honor() {
        return watch_honor;
    }

    public void setWatch_honor(String watch_honor) {
        this.watch_honor = watch_honor;
    }

    public String getWatch_honor_level() {
        return watch_honor_level;
    }

    public void setWatch_honor_level(String watch_honor_level) {
        this.watch_honor_level = watch_honor_level;
    }
}
