package com.misadex;

public class FamilyHomeListTask {
    public void startTask(Object p0) {}
}
