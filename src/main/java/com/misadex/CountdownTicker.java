/*
 * Implementers supply attach, detachByView and getInstance; no behavior is defined here.
 */
package com.misadex;

public interface CountdownTicker {
    Object attach(Object p0, Object p1);

    Object detachByView(Object p0);
    void getInstance();
}
