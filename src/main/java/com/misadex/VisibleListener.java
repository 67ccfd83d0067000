package com.misadex;

/**
 * Whether a page is really in front: it is the selected page (onVisibilityChanged, from the lazy
 * pager) and its screen is resumed (setVisible, from onResume/onPause). onVisibleChanged hears each
 * change of the two together.
 */
public abstract class VisibleListener {
    private boolean pageVisible;
    /**
     * Starts resumed, so a page selected before any setVisible call counts as visible.
     */
    private boolean resumed = true;
    /**
     * Null until the first report, so the first call always notifies, even with false.
     */
    private Boolean lastVisible;

    public abstract void onVisibleChanged(boolean visible);

    public void onVisibilityChanged(boolean pageVisible) {
        this.pageVisible = pageVisible;
        dispatch();
    }

    public void setVisible(boolean resumed) {
        this.resumed = resumed;
        dispatch();
    }

    private void dispatch() {
        boolean visible = pageVisible && resumed;
        // Only a change of the combined state notifies; repeated equal calls are silent.
        if (lastVisible == null || lastVisible != visible) {
            lastVisible = visible;
            onVisibleChanged(visible);
        }
    }
}
