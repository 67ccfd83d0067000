/*
 * Serializable holder for a command entry: an integer display flag plus user id, link and content
 * strings, each with a getter and setter that do no checking or conversion.
 */
package com.obdario.common.model.bean;

import java.io.Serializable;

public class CmdBean  implements Serializable{
    public int display;
    public String userid;
    public String href;
    public String content;

    public String getContent() {
        return content;
    }

    public int getDisplay() {
        return display;
    }

    public String getHref() {
        return href;
    }

    public String getUserid() {
        return userid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
