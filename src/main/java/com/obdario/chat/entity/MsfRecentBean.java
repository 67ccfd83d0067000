/*
 * Tracks the position of one user's message history sync: the paging window, whether it is done or
 * in progress, and a timestamp, all as plain public fields with accessors.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * Where the message history sync stands.
 */
public class MsfRecentBean implements Serializable {
    public String userId;
    /**
     * offset and limit default to 0 and are not checked for being negative; callers that page must
     * advance offset themselves.
     */
    public int offset;
    public int limit;
    /**
     * finish and loading are independent flags, both false by default; nothing here stops both
     * being true.
     */
    public boolean finish;
    public boolean loading;
    public String timeStamp;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
