package com.misadex;

public class FamilyListAsyncTask {
    public void executeTask(Object p0) {}
}
