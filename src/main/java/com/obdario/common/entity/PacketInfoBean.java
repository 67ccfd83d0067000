/*
 * Serializable pair of string values, mingold and minnum, kept as text, so callers must parse them
 * if they need numbers.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class PacketInfoBean implements Serializable {
    public String mingold;
    public String minnum;

    public String getMingold() {
        return mingold;
    }

    public String getMinnum() {
        return minnum;
    }

    public void setMingold(String mingold) {
        this.mingold = mingold;
    }

    public void setMinnum(String minnum) {
        this.minnum = minnum;
    }
}
