/*
 * Describes one call by its type, the calling user's id, a validity time and a call id, all
 * strings with getters and setters.
 */
package com.obdario.chat.data.bean;

import java.io.Serializable;

public class OfflineCallBean implements Serializable {

    public String call_type;
    public String from_uid;
    /**
     * Kept as raw text, so any expiry check must parse it first; this class does not fix its unit.
     */
    public String valid_time;
    public String callid;

    public String getCall_type() {
        return call_type;
    }

    public void setCall_type(String call_type) {
        this.call_type = call_type;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }
}
