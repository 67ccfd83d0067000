package com.misadex;

public class FamilyListTask {
    public void startTask(Object p0) {}
}
