package com.misadex;

public class ActivityTransitionHelper {
    public void applyEnterTransition(Object p0) {}

    public void finishWithTransition(Object p0) {}
}
