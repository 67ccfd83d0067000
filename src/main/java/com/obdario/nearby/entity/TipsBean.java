package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * A tip of the fate cards: its title text, its content and the in-app link it opens.
 */
public class TipsBean implements Serializable {
    /**
     * text is the title line and content the body; any of the three may be null.
     */
    public String text;
    public String content;
    public String tag;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
