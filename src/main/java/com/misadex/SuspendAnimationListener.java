package com.misadex;

/**
 * Told by AirDropSuspendView when the SVGA animation of a type (1, 2 ...) has finished playing.
 */
public interface SuspendAnimationListener {
    /**
     * Each animation's type number lets one listener tell apart which animation ended.
     */
    void onAnimationFinish(int animationType);
}
