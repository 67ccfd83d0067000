/*
 * Supplies time from System.nanoTime, useful only for measuring intervals, through one shared
 * INSTANCE.
 */
package com.misadex;

/**
 * 基于 System.nanoTime 的时间源
 */
public final class NanoTimeSource extends TimeSource {

    /**实例*/
    public static final NanoTimeSource INSTANCE = new NanoTimeSource();

    @Override
    public long getCurrentTime() {
        return System.nanoTime();
    }
}
