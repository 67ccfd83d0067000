package com.misadex;

public class ApiTaskInit {
    public ApiTaskInit(Object p0) {
    }
}
