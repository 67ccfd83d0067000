/*
 * Holds one int value reached through getInstance, which returns the instance built by the holder
 * class when first used. The value starts at -1 until setValue changes it.
 */
package com.misadex;

import java.util.HashMap;

public class Settings2 {

    public Settings2() {
        init();
    }
    public static class SingletonHolder {
        public static final Settings2 INSTANCE = new Settings2();

        public static Settings2 get() {
            return INSTANCE;
        }
    }
    private void init() {
        new HashMap<String, String>();
        value = -1;
    }

    public static Settings2 getInstance() {
        return SingletonHolder.get();
    }

    public int value;

    public int getValue() {
        return this.value;
    }

    public void setValue(int v) {
        this.value = v;
    }
}
