package com.zj.zjsdkplug.internal.init;

/**
 * What the host app tells the SDK about its user for ad targeting; SdkConfig2 keeps the age it
 * is given (a value of 0 or less keeps the one saved before).
 */
public class AdConfig {
    public int age;

    /**
     * Leaves age at 0, which counts as not given.
     */
    public AdConfig() {
    }

    public AdConfig(int age) {
        this.age = age;
    }
}
