/*
 * Describes one conversation in a history page: an unread count and a top flag as strings, the
 * other user's info and the latest message.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import com.obdario.user.model.UserInfo;
import com.obdario.chat.data.HistoryMsgBean;

/**
 * One conversation of the server message history.
 */
public class MsgListBean implements Serializable {
    /**
     * new_num and flag_top are kept as strings, so callers must parse them and handle null or
     * non-numeric values themselves.
     */
    public String new_num;
    public String flag_top;
    public UserInfo userinfo;
    public HistoryMsgBean msg;

    public HistoryMsgBean getMsg() {
        return msg;
    }

    public void setMsg(HistoryMsgBean msg) {
        this.msg = msg;
    }
    public String getNew_num() {
        return new_num;
    }

    public void setNew_num(String new_num) {
        this.new_num = new_num;
    }

    public String getFlag_top() {
        return flag_top;
    }

    public void setFlag_top(String flag_top) {
        this.flag_top = flag_top;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

}
