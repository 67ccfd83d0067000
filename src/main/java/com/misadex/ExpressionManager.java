package com.misadex;

public class ExpressionManager {
    public static final ExpressionManager instance = new ExpressionManager();

    public static ExpressionManager getInstance() {
        return instance;
    }

    public static Object getManagerInstance() { return null; }
    public void collectImage(Object p0, Object p1) {}

    public void collectSdkImage(String p0, String p1, String p2, Object p3) {}
}
