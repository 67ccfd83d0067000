/*
 * Two no-argument callbacks, ok and cancel, whose bodies do nothing.
 */
package com.misadex;

public class ConfirmListener {
    public void ok() {}

    public void cancel() {}
}
