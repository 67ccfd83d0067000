package com.misadex;

/**
 * Told when the user acts on a floating (over other apps) message view, e.g. replies or closes it.
 */
public interface FloatListener {
    void onFloatAction();
}
