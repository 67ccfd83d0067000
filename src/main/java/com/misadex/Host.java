/*
 * Holds two untyped listener fields; getContext always returns null.
 */
package com.misadex;

import android.content.Context;

public class Host {
    public Object adListener;

    public Object closeListener;

    public Context getContext() { return null; }
}
