/*
 * Has a single method, set, whose body is empty and keeps nothing.
 */
package com.misadex;

public class FrameInfo<T> {
    public void set(float p0, float p1, Object p2, Object p3, float p4, float p5, float p6) {}
}
