package com.misadex;

public class CreateFamilyTask {
    public void execute(Object p0) {}
}
