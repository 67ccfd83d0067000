/*
 * Serializable holder of per-user display settings: the user id, a friendly value and two
 * message-list configuration strings. Every value, including those that read like flags, is stored
 * as a string, so callers compare text rather than numbers or booleans.
 */
package com.obdario.common.model.bean;

import java.io.Serializable;

public class FriendlyBean implements Serializable {

    public String friendly;
    public String userid;
    //消息列表亲密度显示配置
    public String msglist_friendly;
    //消息列表红心显示配置
    public String msglist_redheart_show;

    public String getFriendly() {
        return friendly;
    }

    public String getMsglist_friendly() {
        return msglist_friendly;
    }

    public String getMsglist_redheart_show() {
        return msglist_redheart_show;
    }

    public String getUserid() {
        return userid;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public void setMsglist_friendly(String msglist_friendly) {
        this.msglist_friendly = msglist_friendly;
    }

    public void setMsglist_redheart_show(String msglist_redheart_show) {
        this.msglist_redheart_show = msglist_redheart_show;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
