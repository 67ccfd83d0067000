/*
 * Base for handlers of start, resize (width, height) and move (position, duration) events, all
 * left to subclasses.
 */
package com.misadex;

public abstract class AbstractViewListener {

    public abstract void onStart();

    public abstract void onResize(int width, int height);

    public abstract void onMove(int position, int duration);

    /**
     * 调用即抛出 NullPointerException
     */
    public final void fail() {
        throw null;
    }
}
