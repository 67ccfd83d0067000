package com.misadex;

import android.app.Activity;

/**
 * The transition of a screen that opens a post's pictures or video (the detail page fades into
 * the viewer).
 */
public class ActivityTransitionHelper {
    private static final ActivityTransitionHelper INSTANCE = new ActivityTransitionHelper();

    public static ActivityTransitionHelper getInstance() {
        return INSTANCE;
    }

    /** Called right after startActivity: the opened screen fades in over the caller. */
    public void applyEnterTransition(Object p0) {
        // overridePendingTransition only takes effect right after startActivity or finish.
        // Non-activities are ignored.
        if (p0 instanceof Activity) {
            ((Activity) p0).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** Closes the screen with the same fade (the profile closes behind the post viewer it opened). */
    public void finishWithTransition(Object p0) {
        // finish comes first so that the fade applies to this close.
        if (p0 instanceof Activity) {
            ((Activity) p0).finish();
            ((Activity) p0).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
