/*
 * Pairs a packet id with the id of the user who opens it. Both are strings that start null and are
 * reached only through getters and setters.
 */
package com.obdario.model.entity;

import java.io.Serializable;

public class ReceivePacketBean implements Serializable {
    public String packetsid ;
    public String open_userid ;

    public String getOpen_userid() {
        return open_userid;
    }

    public String getPacketsid() {
        return packetsid;
    }

    public void setOpen_userid(String open_userid) {
        this.open_userid = open_userid;
    }

    public void setPacketsid(String packetsid) {
        this.packetsid = packetsid;
    }
}
