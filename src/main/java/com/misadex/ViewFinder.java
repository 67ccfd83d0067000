/*
 * Finds views by id within a root view or an activity, whichever the constructor received; with
 * neither, every lookup returns null.
 */
package com.misadex;

import android.app.Activity;
import android.view.View;

public final class ViewFinder {
    public View view;
    public Activity activity;

    public ViewFinder(View view) {
        this.view = view;
    }

    public ViewFinder(Activity activity) {
        this.activity = activity;
    }

    public View findView(int id) {
        if (this.view != null) {
            return this.view.findViewById(id);
        }
        if (this.activity != null) {
            return this.activity.findViewById(id);
        }
        return null;
    }

    /**
     * A pid of 0 or less, or a parent id that is not found, falls back to searching the whole root
     * for id.
     */
    public View findSubView(int id, int pid) {
        View pView = null;
        if (pid > 0) {
            pView = findView(pid);
        }
        return (pView != null) ? pView.findViewById(id) : findView(id);
    }

    /**
     * first is the child id and second the parent id.
     */
    public View findViewByRef(IntPair findRef) {
        return findSubView(findRef.first, findRef.second);
    }
}
