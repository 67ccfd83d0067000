/*
 * Holds a call reminder as three strings with plain accessors.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

/**
 * A reminder shown during a call (balance running low and the like).
 */
public class ChatRemindData implements Serializable {
    /**
     * content, tag and text are set independently; any of them may be null if the source omits it.
     */
    public String content;
    public String tag;
    public String text;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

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

}
