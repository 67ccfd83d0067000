package com.misadex;

/**
 * The thread of a frame loop (CommentsPresenter's GIF face loop): the loop runs while running is
 * set; stopRunning clears it so the loop ends after its current frame.
 */
public abstract class AnimatorThread extends Thread {
    /**
     * Volatile, so the loop thread sees a clear made on another thread. It starts false, and
     * whoever starts the loop must set it.
     */
    public volatile boolean running;

    public void stopRunning() {
        running = false;
    }
}
