/*
 * Pairs a page of message history with its user id, keeping both a raw string and a parsed
 * MsgDataBean.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * A page of server message history.
 */
public class MsgHistoryBean implements Serializable {
    /**
     * data and realData are filled separately; nothing in this class builds realData from data or
     * keeps the two in step.
     */
    public String data;
    public String userId;
    public MsgDataBean realData;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public MsgDataBean getRealData() {
        return realData;
    }

    public void setRealData(MsgDataBean realData) {
        this.realData = realData;
    }
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
