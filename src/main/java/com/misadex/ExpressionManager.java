package com.misadex;

public class ExpressionManager {
    public static Object getInstance() { return null; }

    public static Object getManagerInstance() { return null; }
}
