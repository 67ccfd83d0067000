package com.misadex;

public class CallIdStore {
    public Object getLastCallId() { return null; }
}
