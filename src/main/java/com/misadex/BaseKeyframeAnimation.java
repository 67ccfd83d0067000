package com.misadex;

public class BaseKeyframeAnimation<T, U> {
    public void addListener(Object p0) {}

    public Object getValue() { return null; }

    public void setValueCallback(Object p0) {}
}
