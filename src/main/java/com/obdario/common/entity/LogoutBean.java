/*
 * Holds a logout message and its time, both as raw Strings; the time is not parsed or checked
 * here.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class LogoutBean implements Serializable {

    public String content;
    public String logout_time;

    public String getContent() { return content;}

    public String getLogout_time() { return logout_time;}

    public void setContent(String content) { this.content = content;}

    public void setLogout_time(String logout_time) { this.logout_time = logout_time;}
}
