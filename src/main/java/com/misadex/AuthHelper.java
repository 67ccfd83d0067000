package com.misadex;

import android.content.Context;

/**
 * The sign-up details screen's authorisation helper: it keeps the screen as its listener for
 * authorisation state changes. No authorisation flow reports to it in this build (sign-in answers
 * not signed in), so the listener is never told anything.
 */
public class AuthHelper {
    public Context context;
    public AuthListener listener;

    public AuthHelper(Context context) {
        this.context = context;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    public interface AuthListener {
        void onAuthStateChanged(boolean state, int code);
    }
}
