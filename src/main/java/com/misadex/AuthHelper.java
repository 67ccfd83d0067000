package com.misadex;

public interface AuthHelper {
    void setListener(Object p0);
}
