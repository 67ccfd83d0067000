package com.misadex;

public class CommentAdapter {
    public Object getCommentCount() { return null; }

    public void notifyDataSetChanged() {}

    public void refreshHeader(String p0, String p1, int p2) {}

    public void refreshHeaderWithCount(String p0, String p1, Object p2, int p3) {}

    public void setCommentCount(Object p0) {}

    public void setDefaultCommentText(String p0) {}

    public void setDefaultPraiseText(String p0) {}

    public void setHeaderData(String p0, String p1, int p2) {}

    public void setHeaderInfo(String p0, String p1, int p2) {}

    public void setItems(Object p0) {}

    public void setList(Object p0) {}

    public void setPraiseCount(Object p0) {}
}
