/*
 * A CountDownLatch that can also open at once: releaseAll counts down until zero, which wakes
 * every thread blocked in await.
 */
package com.misadex;

import java.util.concurrent.CountDownLatch;

public class CountDownAllLatch extends CountDownLatch {


    public CountDownAllLatch(int count) {
        super(count);
    }

    // 一次性释放所有等待的线程
    public void releaseAll() {
        while (getCount() > 0)
            countDown();
    }
}
