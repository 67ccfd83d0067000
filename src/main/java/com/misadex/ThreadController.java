/*
 * Contract for thread registration, reading time, timed waits, lifecycle control and wrapping
 * runnables.
 */
package com.misadex;

public interface ThreadController {
    void registerThread(Thread t);
    long currentTime();
    void waitOn(Object obj, long ms);
    void start();
    void stop();
    void pause();
    void resume();
    Runnable wrapRunnable(Runnable r);
}
