package com.misadex;

public class IntentBeanConverter {
    public static Object getInstance() { return null; }
}
