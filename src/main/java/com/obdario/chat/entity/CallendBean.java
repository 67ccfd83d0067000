package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the server sends after a call ends (gifts to appraise with).
 */
public class CallendBean implements Serializable {
    public int errno;
    /**
     * Null until set; each Gift must be Serializable for this bean to serialize.
     */
    public List<Gift> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public List<Gift> getData() {
        return data;
    }

    public void setData(List<Gift> data) {
        this.data = data;
    }
}
