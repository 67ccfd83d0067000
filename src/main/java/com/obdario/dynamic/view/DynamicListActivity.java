package com.obdario.dynamic.view;

/**
 * The blog list of a user, opened from profiles, chat cards and the blog links with the extras
 * userid, userName and indexFrom (1 another user's list, 2 one's own, 3 friends' posts). It is the
 * blog list screen {@link MyBlogActivity}, which reads those extras, under the name its callers
 * use.
 */
public class DynamicListActivity extends MyBlogActivity {

    /** Where the list was opened from: the indexFrom extra, 0 when none was given. */
    public int getSourceTypeValue() {
        // A null intent or a missing extra gives 0, which is none of the three source values.
        return getIntent() != null ? getIntent().getIntExtra("indexFrom", 0) : 0;
    }

    /** The height of the title bar above the list. */
    public int getTopBarHeight() {
        // This gives 0 without a title view, and also before layout, when getHeight is still 0.
        return titleView != null ? titleView.getHeight() : 0;
    }

    /** The list shows no short video page of its own. */
    public boolean isShortVideoActive() {
        // This is always false here.
        return false;
    }

    public boolean isShortVideoPaused() {
        return false;
    }
}
