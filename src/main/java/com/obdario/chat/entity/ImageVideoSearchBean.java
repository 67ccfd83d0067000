/*
 * Pairs a message list with a hasData flag. Nothing ties the two together, so hasData can be true
 * while searchMessage is null or empty, and callers should check both.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

public class ImageVideoSearchBean implements Serializable {

    public boolean hasData;
    public List<ChatMessage> searchMessage;

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public List<ChatMessage> getSearchMessage() {
        return searchMessage;
    }

    public void setSearchMessage(List<ChatMessage> searchMessage) {
        this.searchMessage = searchMessage;
    }
}
