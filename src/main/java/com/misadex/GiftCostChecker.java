package com.misadex;

public class GiftCostChecker {
    public static final GiftCostChecker instance = new GiftCostChecker();

    public static GiftCostChecker getInstance() {
        return instance;
    }
    public boolean checkInsufficientBalance(Object p0, Object p1, String p2, Object p3) { return false; }

    public Object createGiftFragment(String p0) { return null; }

    public Object getDuration(String p0) { return null; }

    public void getLimit(String p0) {}
}
