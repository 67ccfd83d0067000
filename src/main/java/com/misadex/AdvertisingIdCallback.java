/*
 * onResult accepts a string and does nothing unless a subclass overrides it.
 */
package com.misadex;

public class AdvertisingIdCallback {
    public void onResult(String p0) {}
}
