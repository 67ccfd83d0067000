/*
 * Holds a call id, an int stats and a time text string for a call time notice.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class CmdNoticeCallTimeBean implements Serializable {

    /**
     * A fixed serialVersionUID lets streams written before compatible field changes still
     * deserialize; changing it makes Java reject older streams with InvalidClassException.
     */
    public static final long serialVersionUID = 7517262034628954873L;

    public String callid;
    public int    stats;
    public String time_text;


    public String getCallid() {
        return callid;
    }

    public int getStats() {
        return stats;
    }

    public String getTime_text() {
        return time_text;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

    public void setTime_text(String time_text) {
        this.time_text = time_text;
    }


}
