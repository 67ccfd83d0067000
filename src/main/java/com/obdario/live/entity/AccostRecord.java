/*
 * Records a user id, a timestamp and a msglist_hollow_show value, all as strings with plain
 * accessors.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class AccostRecord implements Serializable {

    public String userid;
    /**
     * Kept as a String with no parsing or format check here, so callers must convert it before
     * comparing times numerically.
     */
    public String accost_timestamp;
    public String msglist_hollow_show;

    public String getAccost_timestamp() {
        return accost_timestamp;
    }

    public String getMsglist_hollow_show() {
        return msglist_hollow_show;
    }

    public String getUserid() {
        return userid;
    }

    public void setAccost_timestamp(String accost_timestamp) {
        this.accost_timestamp = accost_timestamp;
    }

    public void setMsglist_hollow_show(String msglist_hollow_show) {
        this.msglist_hollow_show = msglist_hollow_show;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
