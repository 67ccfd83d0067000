/*
 * addAnimation takes any object and has an empty body; no state is kept.
 */
package com.misadex;

public class AnimatableLayer {
    public void addAnimation(Object p0) {}
}
