/*
 * Process-wide static counter and enabled flag, readable and writable directly or through the
 * accessors.
 */
package com.misadex;

public final class AppState {
    public static int counter = 0;
    public static final int getCounter() { return counter; }
    public static boolean enabled = false;
    public static final boolean isEnabled() { return enabled; }
    public static final void setEnabled(boolean value) { enabled = value; }
}
