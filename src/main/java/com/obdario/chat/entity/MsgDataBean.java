/*
 * Holds one page of message history data: a next-page marker and timestamp as strings and the list
 * of conversations.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The data part of a message history page.
 */
public class MsgDataBean implements Serializable {
    public String next_page;
    public String timestamp;
    /**
     * The getter hands back the stored list itself, not a copy; it is null until set.
     */
    public List<MsgListBean> list;

    public String getNext_page() {
        return next_page;
    }

    public void setNext_page(String next_page) {
        this.next_page = next_page;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<MsgListBean> getList() {
        return list;
    }

    public void setList(List<MsgListBean> list) {
        this.list = list;
    }
}
