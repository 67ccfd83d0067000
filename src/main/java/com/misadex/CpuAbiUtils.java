/*
 * Treats an ABI string as 64-bit when it contains x86_64 or arm64-v8a. Any other string, including
 * armeabi-v7a and armeabi, gives false.
 */
package com.misadex;

public final class CpuAbiUtils {

    /**
     * 是否为64位ABI
     */
    public static boolean is64BitAbi(String cpuAbi) {
        if (cpuAbi.contains("x86_64")
                || cpuAbi.contains("arm64-v8a")) {
            return true;
        } else {
            if (cpuAbi.contains("armeabi-v7a")) {
            } else if (cpuAbi.contains("armeabi")) {
            }
        }
        return false;
    }


}
