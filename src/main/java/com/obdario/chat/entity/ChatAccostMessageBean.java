/*
 * Extends QuickMessage with an image URL, a status and an accost message id for one greeting
 * message.
 */
package com.obdario.chat.entity;

/**
 * 招呼消息单元.
 */
public class ChatAccostMessageBean extends QuickMessage {

    public String img_url;
    public String status;
    public String accost_msg_id;

    /**
     * Sets all three fields to empty strings after the parent constructor, so their getters return
     * "" instead of null before any setter runs.
     */
    public ChatAccostMessageBean() {
        super();
        img_url = "";
        status = "";
        accost_msg_id = "";
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccost_msg_id() {
        return accost_msg_id;
    }

    public void setAccost_msg_id(String accost_msg_id) {
        this.accost_msg_id = accost_msg_id;
    }
}
