package com.misadex;

public class AdMarkup {
    public Object hashCode() { return null; }
}
