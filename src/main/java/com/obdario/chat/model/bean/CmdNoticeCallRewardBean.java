/*
 * Holds a call id and a tips string for a call reward notice, both plain strings with getters and
 * setters that only read or assign.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class CmdNoticeCallRewardBean implements Serializable {
    public String callid;
    public String msgtips;

    public String getCallid() {
        return callid;
    }

    public String getMsgtips() {
        return msgtips;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public void setMsgtips(String msgtips) {
        this.msgtips = msgtips;
    }
}
