package com.misadex;

public class FetchStringTask {
    public void start(Object p0) {}
}
