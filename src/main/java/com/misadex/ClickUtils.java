/*
 * Reports whether the calling thread is the main thread and debounces taps by comparing the
 * current wall-clock time with one static timestamp. Both isFastClick overloads read and overwrite
 * that timestamp, so taps from any caller count against each other.
 */
package com.misadex;

import android.os.Looper;

public class ClickUtils{
    //上次点击时间
    public static long lastClickTime;
    /**
     * True only on the thread whose Looper is the main one; a thread with no Looper gets null from
     * myLooper and so gets false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
    /**
     * 快速点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        //判断两次点击的时间差
        boolean flag = (time - lastClickTime) < 500;
        // The timestamp moves even when the tap counts as fast, so a steady stream of taps inside
        // the window keeps reporting true: previous 1000 ms, now 1300 ms gives 300 < 500, so true.
        lastClickTime = time;
        return flag;
    }
    /**
     * 快速点击
     */
    public static boolean isFastClick(int milliseconds) {
        // Same check as above with a caller-chosen window in place of 500 ms, sharing
        // lastClickTime with the other overload.
        long time = System.currentTimeMillis();
        //判断两次点击的时间差
        boolean flag = (time - lastClickTime) < milliseconds;
        lastClickTime = time;
        return flag;
    }
}
