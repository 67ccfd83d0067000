/*
 * Serializable pair of per-gender string values, one for boy and one for girl, set and read
 * through plain accessors.
 */
package com.obdario.login.data.model;

import java.io.Serializable;

/**
 * 实体类
 */
public class ImageConfigModel implements Serializable {

    public static final long serialVersionUID = -4954033117344953464L;

    public String boy;
    public String girl;

    public String getBoy() {
        return boy;
    }

    public String getGirl() {
        return girl;
    }

    public void setBoy(String boy) {
        this.boy = boy;
    }

    public void setGirl(String girl) {
        this.girl = girl;
    }
}
