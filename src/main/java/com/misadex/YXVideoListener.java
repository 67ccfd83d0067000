package com.misadex;

import com.obdario.live.entity.YXVideoBean;

/**
 * Video events of a NetEase (YX) live engine: a remote video's size or state, and video updates.
 * Each listener overrides the events it handles.
 */
public interface YXVideoListener {

    /**
     * The empty defaults let a listener override only the events it wants. Events it does not
     * override are dropped.
     */
    default void onVideoUpdate(YXVideoBean bean) {
    }

    /**
     * For size events a and b are width and height; for state events they are state and data
     * type.
     */
    default void onStateChanged(String userId, int a, int b) {
    }
}
