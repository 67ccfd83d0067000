package com.misadex;

public class AbcManager {
    public void putString(String p0, String p1) {}

    public void setAbcBean(Object p0) {}
}
