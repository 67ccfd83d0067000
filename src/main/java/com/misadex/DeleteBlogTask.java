package com.misadex;

public class DeleteBlogTask {
    public void start(Object p0) {}
}
