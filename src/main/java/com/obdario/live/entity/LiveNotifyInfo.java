/*
 * Carries one live-room notice: its text plus two ids, all nullable Strings with plain accessors.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveNotifyInfo implements Serializable {

    public String content;
    public String userid;
    public String rid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * Builds a readable dump of all three fields, each wrapped in single quotes. A null field
     * shows as the text null.
     */
    @Override
    public String toString() {
        return "LiveNotifyInfo{" +
                "content='" + content + '\'' +
                ", userid='" + userid + '\'' +
                ", rid='" + rid + '\'' +
                '}';
    }
}
