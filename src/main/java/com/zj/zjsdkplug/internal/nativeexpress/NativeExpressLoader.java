/*
 * Holds one int value, set by the constructor or left at zero.
 */
package com.zj.zjsdkplug.internal.nativeexpress;

public class NativeExpressLoader {
    public int value;

    public NativeExpressLoader(int value) {
        this.value = value;
    }

    public NativeExpressLoader() {
    }
}
