package com.misadex;

public interface AnimatorThread {
    void run();
    Object running = null;

    void setPriority(int p0);

    void start();

    void stopRunning();
}
