package com.misadex;

public class AdInfo {
    public Object clicked;

    public Object eventReporter;
}
