/*
 * Holds a chat tips message: its text and a list of buttons of type UserExt.ButtonList.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import com.obdario.live.entity.UserExt;
import java.util.List;

/**
 * A tips message of a chat.
 */
public class NewTipsBean implements Serializable {
    public String msg;
    /**
     * The list is stored and returned as the same reference; it is null until set.
     */
    public List<UserExt.ButtonList> button_list;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<UserExt.ButtonList> getButton_list() {
        return button_list;
    }

    public void setButton_list(List<UserExt.ButtonList> button_list) {
        this.button_list = button_list;
    }
}
