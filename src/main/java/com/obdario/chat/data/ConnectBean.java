/*
 * Holds five call-related values as strings, with a getter and setter for each; MsgcontentBean
 * keeps one of these in its data field.
 */
package com.obdario.chat.data;

import java.io.Serializable;

public class ConnectBean implements Serializable{
    public String callerID;
    /**
     * Every field here is a String, time included; nothing in this class parses or checks the
     * values.
     */
    public String callState;
    public String time;
    public String call_type;
    public String callerTel;

    public String getCallState() {
        return callState;
    }

    public String getCall_type() {
        return call_type;
    }

    public String getCallerID() {
        return callerID;
    }

    public String getCallerTel() {
        return callerTel;
    }

    public String getTime() {
        return time;
    }


    public void setCallState(String callState) {
        this.callState = callState;
    }

    public void setCall_type(String call_type) {
        this.call_type = call_type;
    }

    public void setCallerID(String callerID) {
        this.callerID = callerID;
    }

    public void setCallerTel(String callerTel) {
        this.callerTel = callerTel;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
