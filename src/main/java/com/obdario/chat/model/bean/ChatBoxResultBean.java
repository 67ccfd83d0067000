/*
 * Serializable result holding two message ids (msg_id and new_msgid), a message text, the from and
 * to user ids, a box id and two int counters.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class ChatBoxResultBean implements Serializable {

    public String msg_id;
    /**
     * The counters are int, so they read 0 when never set, while every String field reads null.
     */
    public int num_from;
    public int num_to;
    public String message;
    public String new_msgid;
    public String userid_from;
    public String userid_to;
    public String boxid;

    public String getBoxid() {
        return boxid;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getNew_msgid() {
        return new_msgid;
    }

    public int getNum_from() {
        return num_from;
    }

    public int getNum_to() {
        return num_to;
    }

    public String getUserid_from() {
        return userid_from;
    }

    public String getUserid_to() {
        return userid_to;
    }

    public void setBoxid(String boxid) {
        this.boxid = boxid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setNew_msgid(String new_msgid) {
        this.new_msgid = new_msgid;
    }

    public void setNum_from(int num_from) {
        this.num_from = num_from;
    }

    public void setNum_to(int num_to) {
        this.num_to = num_to;
    }

    public void setUserid_from(String userid_from) {
        this.userid_from = userid_from;
    }

    public void setUserid_to(String userid_to) {
        this.userid_to = userid_to;
    }
}
