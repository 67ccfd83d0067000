/*
 * Serializable description of a user's live room: a tag, a title, a live description and
 * popularity text. All four are strings that start as null and are read and written through plain
 * getters and setters.
 */
package com.obdario.user.model;

import java.io.Serializable;

/**
 * 用户直播间信息bean
 *
 */
public class UserLivingRoomBean implements Serializable {

    /**
     * 直播间标识
     * */
    public String tag;
    /**
     * 直播间标题
     * */
    public String title;
    /**
     * 直播描述
     * */
    public String living_desc;
    /**
     * 直播间人气描述
     * */
    public String popularity_desc;


    public String getLiving_desc() {
        return living_desc;
    }

    /**
     * popularity_desc is display text, not a number, and is returned unchanged.
     */
    public String getPopularity_desc() {
        return popularity_desc;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setLiving_desc(String living_desc) {
        this.living_desc = living_desc;
    }

    public void setPopularity_desc(String popularity_desc) {
        this.popularity_desc = popularity_desc;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
