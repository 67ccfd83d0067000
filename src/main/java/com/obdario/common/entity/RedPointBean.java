/*
 * Groups three independent lists of DataBean entries, named chat, family and roomchat, each
 * holding a key and an is_show value. Any list is null until set, and this class neither reads nor
 * checks the entries.
 */
package com.obdario.common.entity;

import java.io.Serializable;
import java.util.List;

public class RedPointBean implements Serializable {

    public List<DataBean> chat;
    public List<DataBean> family;
    public List<DataBean> roomchat;

    public List<DataBean> getChat() {
        return chat;
    }

    public void setChat(List<DataBean> chat) {
        this.chat = chat;
    }

    public List<DataBean> getFamily() {
        return family;
    }

    public void setFamily(List<DataBean> family) {
        this.family = family;
    }

    public List<DataBean> getRoomchat() {
        return roomchat;
    }

    public void setRoomchat(List<DataBean> roomchat) {
        this.roomchat = roomchat;
    }

    public static class DataBean implements Serializable {

        public String key;
        /**
         * Held as a String; nothing in this class turns it into a boolean, so callers decide which
         * values count as shown.
         */
        public String is_show;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }
    }
}
