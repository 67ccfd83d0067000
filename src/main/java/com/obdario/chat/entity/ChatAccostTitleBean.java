/*
 * Serializable tab entry for the chat panel with a title, a key and a selected flag kept as a
 * string.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 聊天面板tabbar结构.
 */
public class ChatAccostTitleBean implements Serializable {

    public String title;
    public String key;
    public String selected;
    public String chat_quick ="chat_quick";
    public String chat_accost ="chat_accost";

    public ChatAccostTitleBean() {
        super();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * True only for exactly "1"; null, "0" or "true" give false, and calling equals on the literal
     * avoids a null dereference.
     */
    public boolean isSelected(){
        return "1".equals(selected);
    }
}
