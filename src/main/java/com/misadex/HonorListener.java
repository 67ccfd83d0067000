/*
 * onHonorClick has an empty body, so a click does nothing unless a subclass overrides it.
 */
package com.misadex;

public class HonorListener {
    public void onHonorClick(String p0) {}
}
