/*
 * Holds a count and a user ID as a serializable value, both stored as strings; the two-argument
 * constructor fills both fields, and the no-argument one leaves them null for setters or direct
 * field access.
 */
package com.obdario.nearby.model.bean.userinfo;

import java.io.Serializable;

/**
 * 来自哪个用户, 几次心动
 */
public class LikeMeMessage implements Serializable {
    /**
     * 心动次数
     */
    public String num;
    /**
     * 用户 ID
     */
    public String toUserId;


    public String getNum() {
        return num;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public LikeMeMessage(String num, String toUserId) {
        this.num = num;
        this.toUserId = toUserId;
    }

    public LikeMeMessage() {
    }
}
