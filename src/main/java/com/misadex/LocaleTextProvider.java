/*
 * Exposes one static StringResources2 store created at class load; getStore, getInstance and get
 * all return that same object.
 */
package com.misadex;

public class LocaleTextProvider {
    public static StringResources2 store = new StringResources2();
    /** 1 selects the store's alternate wording (StringResources2 reads it). */
    public static int appMode;

    public static StringResources2 getStore() {
        return store;
    }

    public static StringResources2 getInstance() {
        return store;
    }

    public static StringResources2 get() {
        return store;
    }
}
