package com.obdario.chatroom.entity.bean;

import java.io.Serializable;

/**
 * The row the chat square list shows when there are no rooms to list; desc says why.
 */
public class ChatSquareVisitEmptyBean implements Serializable {
    public String desc;

    /**
     * Holds only the text of the empty row.
     */
    public ChatSquareVisitEmptyBean(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
