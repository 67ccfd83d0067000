package com.misadex;

import android.widget.TextView;

/**
 * The love story detail's comment text: CommentsPresenter (the comment lists' face renderer) on
 * the app context; start() runs its face animation loop.
 */
public class CommentWindow extends CommentsPresenter {
    /**
     * Built on the application context, not a screen's, so it does not hold any one activity.
     */
    public CommentWindow() {
        super(AppEnv.appContext);
    }

    /** Shows a comment's content, faces drawn, in its text view (keyed by the comment id). */
    public void showComment(String commentId, TextView target, String content) {
        displayFace(commentId, target, content);
    }

    /**
     * Until this runs, the face animation loop of the parent presenter is not started.
     */
    public void start() {
        startThread();
    }
}
