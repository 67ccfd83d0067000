/*
 * Declares a class whose single method ignores its argument and returns at once.
 */
package com.misadex;

public class BaseAdHelper {
    public void notifySpringUpdated(Object p0) {}
}
