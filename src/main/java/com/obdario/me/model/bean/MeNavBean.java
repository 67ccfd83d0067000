/*
 * Holds one navigation entry: display text, icon and type, three more strings (payment, income and
 * watchman), a tag and two int counters. Every accessor only reads or writes its field.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

public class MeNavBean implements Serializable{
    public String text;

    public String icon;

    public String type;

    public String payment;

    public String income;

    public String watchman;

    /**
     * newMsgCount and newPoint are ints, so they read 0 when never set, while every String field
     * reads null.
     */
    public int newMsgCount;

    public String tag;

    public int newPoint;

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getPayment() {
        return payment;
    }

    public String getIncome() {
        return income;
    }

    public String getWatchman() {
        return watchman;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public String getTag() {
        return tag;
    }

    public int getNewPoint() {
        return newPoint;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setWatchman(String watchman) {
        this.watchman = watchman;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setNewPoint(int newPoint) {
        this.newPoint = newPoint;
    }
}
