package com.misadex;

public class CommentPresenter {
    public void praiseComment(Object p0) {}

    public boolean showCommentOptions(Object p0, Object p1, String p2) { return false; }
}
