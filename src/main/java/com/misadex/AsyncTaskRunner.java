package com.misadex;

public class AsyncTaskRunner {
    public void execute() {}

    public void setCallback(Object p0) {}

    public void setCallbacks(Object p0, Object p1) {}

    public void setParams(Object p0) {}
}
