package com.obdario.family.activity;

import java.io.Serializable;

/**
 * The "familyup" push: a family reached a new level. Title, text, the new level's icon and the
 * link the notice's button opens.
 */
public class FamilyUpEntity implements Serializable {
    /**
     * All four stay null until filled from the push. The notice shows title and text with
     * level_icon's picture, and its button opens linkurl.
     */
    public String title;
    public String text;
    public String level_icon;
    public String linkurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
