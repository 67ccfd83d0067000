/*
 * Offers setup and lifecycle hooks that do nothing; queueEvent never runs its runnable and answers
 * null.
 */
package com.misadex;

import android.content.Context;

public class BeautyContext {
    public void resume() {}

    public Object queueEvent(Runnable p0) { return null; }

    public static void init(Context p0) {}

    public static void setModelDir(Context p0, String p1) {}
}
