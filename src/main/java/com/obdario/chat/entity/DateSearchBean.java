/*
 * Pairs a date string with a long message ID, both plain fields with getter and setter pairs.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

public class DateSearchBean implements Serializable {
    public String date;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long msgId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Prints msgId inside quotes although it is a long, so a value of 42 appears as msgId='42'.
     */
    @Override
    public String toString() {
        return "DateSearchBean{" +
                "date='" + date + '\'' +
                ", msgId='" + msgId + '\'' +
                '}';
    }
}
