package com.misadex;

public class FamilyListRequestTask {
    public void execute(Object p0, Object p1, String p2, String p3) {}
}
