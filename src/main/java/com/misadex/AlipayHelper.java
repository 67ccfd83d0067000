package com.misadex;

public class AlipayHelper {
    public static Object AlipayPayer;

    public static int INSTANCE;
}
