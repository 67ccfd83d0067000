package com.misadex;

public class LocaleTextProvider {
    /**
     * One shared store, created at class load and returned as is.
     */
    public static StringResources2 store = new StringResources2();
    public static int value;

    public static StringResources2 getStore() {
        return store;
    }
}
