package com.misadex;

public class HttpPostTask {
    public void executeTask(Object p0) {}
}
