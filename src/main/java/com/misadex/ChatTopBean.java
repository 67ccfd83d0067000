package com.misadex;

/**
 * A conversation pinned (top 1) or unpinned (top 0), posted to the recent list as event 1003.
 */
public class ChatTopBean {
    /**
     * 1 pinned, 0 unpinned. Nothing here checks for other values.
     */
    public int top;
    public String userid;

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
