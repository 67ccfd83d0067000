package com.misadex;

public class CommentListAdapter {
    public Object getCommentTotal() { return null; }

    public boolean getCurrentTab() { return false; }

    public void notifyDataSetChanged() {}

    public void setCommentList(Object p0) {}

    public void setCommentTotal(Object p0) {}

    public void setData(Object p0) {}

    public void updateCommentCount(String p0, String p1, int p2) {}

    public void updateHeaderInfo(String p0, Object p1, Object p2) {}
}
