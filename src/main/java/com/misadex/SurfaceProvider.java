/*
 * Supplies a Surface together with a CountDownLatch from getReadyLatch.
 */
package com.misadex;

import android.view.Surface;

import java.util.concurrent.CountDownLatch;

// 获得 surface 和 countdownlatch
public interface SurfaceProvider {
    Surface getSurface();

    CountDownLatch getReadyLatch();
}
