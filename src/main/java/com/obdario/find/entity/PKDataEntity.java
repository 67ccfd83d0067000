/*
 * Holds the string fields and two Micinguser values of one PK record as a serializable bean; its
 * fields are public, so they can be read directly or through the getter and setter pairs, which
 * store values as given with no checks.
 */
package com.obdario.find.entity;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so each Micinguser held here must itself be
 * serializable when the object is written out.
 */
public class PKDataEntity implements Serializable {
    public String follow_micuser;
    /**
     * liveuser and micinguser are kept as separate objects and are the only fields toString
     * prints.
     */
    public Micinguser liveuser;
    public Micinguser micinguser;
    public String pktimelong;//pk时长
    public String pktype;
    public String punish;//惩罚
    public String punishtime;//惩罚时间
    public String title;

    public String getFollow_micuser() {
        return follow_micuser;
    }

    public void setFollow_micuser(String follow_micuser) {
        this.follow_micuser = follow_micuser;
    }

    public Micinguser getLiveuser() {
        return liveuser;
    }

    public void setLiveuser(Micinguser liveuser) {
        this.liveuser = liveuser;
    }

    public Micinguser getMicinguser() {
        return micinguser;
    }

    public void setMicinguser(Micinguser micinguser) {
        this.micinguser = micinguser;
    }

    public String getPktimelong() {
        return pktimelong;
    }

    public void setPktimelong(String pktimelong) {
        this.pktimelong = pktimelong;
    }

    public String getPktype() {
        return pktype;
    }

    public void setPktype(String pktype) {
        this.pktype = pktype;
    }

    public String getPunish() {
        return punish;
    }

    public void setPunish(String punish) {
        this.punish = punish;
    }

    public String getPunishtime() {
        return punishtime;
    }

    public void setPunishtime(String punishtime) {
        this.punishtime = punishtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only liveuser and micinguser appear, through Micinguser's own toString; follow_micuser, the
     * time, type, punishment and title fields never show up in this text.
     */
    @Override
    public String toString() {
        return "PKDataEntity{" +
                "liveuser=" + liveuser +
                ", micinguser=" + micinguser +
                '}';
    }
}
