/*
 * Abstract ad handler holding a settable BaseAdHelper listener, with start and stop hooks that
 * subclasses implement.
 */
package com.misadex;

public abstract class AdManager {

    public BaseAdHelper listener;

    public void setListener(BaseAdHelper listener) {
        this.listener = listener;
    }

    public abstract void onStart();

    public abstract void onStop();

}
