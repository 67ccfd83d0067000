/*
 * Carries the six strings of a love-tree card as a Serializable bean; each public field has a
 * plain getter and setter with no checks, so a value absent from the source stays null.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * A love-tree card sent in a chat.
 */
public class LoveTreeEntity implements Serializable {
    public String friendid;
    public String title;
    public String subtitle;
    public String guide;
    public String tag;
    public String pic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
    /**
     * The friendid accessors follow the same direct read and write as the rest; no format or
     * emptiness rule is applied to the id.
     */
    public String getFriendid() {
        return friendid;
    }

    public void setFriendid(String friendid) {
        this.friendid = friendid;
    }

}
