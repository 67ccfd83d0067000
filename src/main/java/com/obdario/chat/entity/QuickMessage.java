/*
 * Holds one quick phrase of the input panel: its type, id and content as strings with plain
 * accessors.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * One quick phrase of the chat input panel.
 */
public class QuickMessage implements Serializable {
    /**
     * type is a string with no allowed values defined here; it is null until set.
     */
    public String type;
    public String id;
    public String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
