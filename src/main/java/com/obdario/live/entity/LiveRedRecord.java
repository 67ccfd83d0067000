/*
 * Holds six string fields about a red packet record, each starting as the empty string rather than
 * null, with a plain getter and setter for each and a toString that quotes every value. Callers
 * can fill it through the setters or the public fields directly, since both reach the same
 * storage.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveRedRecord implements Serializable {
    /**
     * Because of the empty-string defaults, a fresh instance prints fromtype='' rather than
     * fromtype='null'. A setter can still store null, which then prints as 'null'.
     */
    public String fromtype = "";
    public String packetsid = "";
    public String packetsname = "";
    public String packetsstatus = "";
    public String remark = "";
    public String userid = "";

    public String getFromtype() {
        return fromtype;
    }

    public String getPacketsid() {
        return packetsid;
    }

    public String getPacketsname() {
        return packetsname;
    }

    public String getPacketsstatus() {
        return packetsstatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserid() {
        return userid;
    }

    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }

    public void setPacketsid(String packetsid) {
        this.packetsid = packetsid;
    }

    public void setPacketsname(String packetsname) {
        this.packetsname = packetsname;
    }

    public void setPacketsstatus(String packetsstatus) {
        this.packetsstatus = packetsstatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an empty string shows as '' and a null shows
        // as 'null'.
        return "LiveRedRecord{" +
                "fromtype='" + fromtype + '\'' +
                ", packetsid='" + packetsid + '\'' +
                ", packetsname='" + packetsname + '\'' +
                ", packetsstatus='" + packetsstatus + '\'' +
                ", remark='" + remark + '\'' +
                ", userid='" + userid + '\'' +
                '}';
    }
}
