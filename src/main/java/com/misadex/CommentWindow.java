package com.misadex;

public class CommentWindow {
    public void showComment(Object p0, Object p1, Object p2) {}

    public void start() {}
}
