/*
 * Carries two ints, an entering type and a flag, both 0 until set, each with a plain getter and
 * setter.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

public class EnteringContentEntity implements Serializable {

    public int enteringType;

    public int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getEnteringType() {
        return enteringType;
    }

    public void setEnteringType(int enteringType) {
        this.enteringType = enteringType;
    }
}
