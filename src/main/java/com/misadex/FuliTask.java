package com.misadex;

public class FuliTask {
    public FuliTask() {
    }

    public FuliTask(Object p0) {
    }

}
