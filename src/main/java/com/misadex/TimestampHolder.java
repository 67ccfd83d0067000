/*
 * Two process-wide static timestamps; both read zero until assigned.
 */
package com.misadex;

public class TimestampHolder {
    // 静态开始时间
    public static long startTime;
    public static long endTime;
}
