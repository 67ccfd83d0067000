/*
 * Holds no state; into accepts any Object and does nothing with it.
 */
package com.misadex;

public class ImageRequest {
    public void into(Object p0) {}
}
