package com.zj.zjdsp.adCore.assist;

import android.app.Activity;

/** What a JX ad does when tapped (open a page, download an app ...), told back to its render. */
public abstract class ZjDspAdHandler {

    /** The render that shows the ad and hears back from its handler. */
    public interface HandlerCallbacks {
    }

    /**
     * This stays null until the render assigns itself. A handler must check it before calling
     * back.
     */
    public HandlerCallbacks adHandlerCallbacks;

    public abstract void clickAction(Activity activity);

    public abstract String getState();
}
