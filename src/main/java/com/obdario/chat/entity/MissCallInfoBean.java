package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * Details of a missed call.
 */
public class MissCallInfoBean implements Serializable {
    public String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
