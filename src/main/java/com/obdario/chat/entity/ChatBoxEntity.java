/*
 * Serializable chat box data: a title, a description, a list of card strings and a box info object
 * typed as ChatBoxSendBean.BoxInfoBean, with plain accessors. The Status codes name three states
 * as strings.
 */
package com.obdario.chat.entity;

import com.obdario.chat.model.bean.ChatBoxSendBean;

import java.io.Serializable;
import java.util.List;

public class ChatBoxEntity implements Serializable {

    public String title;
    public String desc;

    public List<String> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<String> card_list) {
        this.card_list = card_list;
    }

    public List<String> card_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ChatBoxSendBean.BoxInfoBean box_info;

    public ChatBoxSendBean.BoxInfoBean getBox_info() {
        return box_info;
    }

    public void setBox_info(ChatBoxSendBean.BoxInfoBean box_info) {
        this.box_info = box_info;
    }

    /**
     * These codes are strings rather than ints, so compare them with equals; no field in this
     * class is typed to hold them.
     */
    public interface Status {
        String WAIT = "0";//等待回复
        String COMPLETE = "1"; //已完成
        String INVALID = "2"; //无效
    }
}
