package com.misadex;

public interface KeyboardHelper {
    Object setListener(Object p0);
}
