/*
 * Holds no state; its one method, getVer, always returns null.
 */
package com.zj.zjdsp;

public class ZjDspSdk {

    public static String getVer() { return null; }
}
