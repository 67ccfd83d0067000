// Stand-in for the NetEase IM (NIM) SDK, which no registry serves: in-memory, no server.
package com.netease.nimlib.sdk.msg.model;

public class MsgSearchOption {
    private int limit = 100;
    private long startTime;
    private long endTime;
    private boolean allMessageTypes;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setAllMessageTypes(boolean allMessageTypes) {
        this.allMessageTypes = allMessageTypes;
    }

    public boolean isAllMessageTypes() {
        return allMessageTypes;
    }
}
