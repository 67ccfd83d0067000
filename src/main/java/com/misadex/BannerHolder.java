/*
 * Offers six banner layout methods, each doing nothing; the two that return values always answer
 * null.
 */
package com.misadex;

public class BannerHolder {
    public void applyContainer(Object p0) {}

    public Object buildLayoutParams(Object p0) { return null; }

    public void detachCurrent() {}

    public void notifyFinished() {}

    public void notifySuccess() {}

    public Object resolveSize() { return null; }
}
