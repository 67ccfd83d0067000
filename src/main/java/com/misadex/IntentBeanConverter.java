/*
 * A single shared instance whose toIntentBean answers null for any argument it gets.
 */
package com.misadex;

public class IntentBeanConverter {
    public static final IntentBeanConverter instance = new IntentBeanConverter();

    public static IntentBeanConverter getInstance() {
        return instance;
    }
    public Object toIntentBean(Object p0) { return null; }
}
