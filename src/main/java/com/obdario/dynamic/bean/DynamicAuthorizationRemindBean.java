/*
 * Holds a reminder message text and its remind id as plain serializable fields with getters and
 * setters.
 */
package com.obdario.dynamic.bean;

import java.io.Serializable;

public class DynamicAuthorizationRemindBean implements Serializable {

    public String message;
    public String remind_id;

    public String getMessage() {
        return message;
    }
    public String getRemind_id() {
        return remind_id;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setRemind_id(String remind_id) {
        this.remind_id = remind_id;
    }
}
