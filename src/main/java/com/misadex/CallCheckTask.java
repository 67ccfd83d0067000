package com.misadex;

public class CallCheckTask {
    public CallCheckTask(AsyncTaskCallback2 p0) {
    }
}
