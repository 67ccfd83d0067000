package com.misadex;

public class DelayedTextQueue<T> {
    public Object cancel() { return null; }

    public Object submit(Object p0) { return null; }
}
