package com.misadex;

public class Host {
    public Object adListener;

    public Object closeListener;

    public Object getContext() { return null; }
}
