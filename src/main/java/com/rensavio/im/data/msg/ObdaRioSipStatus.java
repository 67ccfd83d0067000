/*
 * Serializable record of a send result: call id, target, body, a status and a second code, a
 * response body, callback data and an intimacy string, each with a getter and setter.
 */
package com.rensavio.im.data.msg;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ObdaRioSipStatus implements Serializable {

    /**
     * Success value 200. No code in this class compares status with it.
     */
    public static final int STATUS_OK = 200;
    public static final long serialVersionUID = 3863613768359566590L;
    public String body;
    public String call_id;
    public String to;
    public int status;
    public String resbody;
    public int scode;
    public String callbackData;
    public String intimacy;

    public String getBody() {
        return body;
    }

    public String getCall_id() {
        return call_id;
    }

    public String getCallbackData() {
        return callbackData;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public String getResbody() {
        return resbody;
    }

    public int getScode() {
        return scode;
    }

    public int getStatus() {
        return status;
    }

    public String getTo() {
        return to;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCall_id(String call_id) {
        this.call_id = call_id;
    }

    public void setCallbackData(String callbackData) {
        this.callbackData = callbackData;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public void setResbody(String resbody) {
        this.resbody = resbody;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's default text, which is the class name and hash code, not the field
        // values. toJsonStr shows the fields instead.
        return super.toString();
    }

    /**
     * Concatenates the fields into one brace-wrapped line. Null fields print as "null" and
     * intimacy is left out.
     */
    public String toJsonStr() {
        return "{call_id:" + call_id + ",to"
                + to + ",body"
                + body + ",status"
                + status + ",resbody"
                + resbody + ",scode"
                + scode + ",callbackData"
                + callbackData + "}";
    }
}
