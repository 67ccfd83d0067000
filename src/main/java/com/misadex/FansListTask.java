package com.misadex;

public class FansListTask {
    public void executeTask(Object p0) {}
}
