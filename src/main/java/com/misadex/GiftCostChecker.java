package com.misadex;

public class GiftCostChecker {
    public static boolean getInstance() { return false; }
}
