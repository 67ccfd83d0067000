package com.misadex;

/** Taps on a TitleLayout's left (back) and right buttons. */
public interface TitleLayoutListener {
    /**
     * Both taps must be implemented; neither method has a default.
     */
    void leftClick();

    void rightClick();
}
