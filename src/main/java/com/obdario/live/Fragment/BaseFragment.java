package com.obdario.live.Fragment;

/**
 * The base of the live room's pages: com.obdario.view.BaseFragment that also tells its page when
 * it becomes visible to the user or stops being so (pager selection, hidden/shown, resume/pause),
 * and loads it lazily the first time it is seen.
 */
public class BaseFragment extends com.obdario.view.BaseFragment {

    private boolean lazyLoaded;
    private boolean visibleToUser;

    /** Runs once, the first time the page is visible to the user. */
    public void onLazyLoad() {
    }

    /** Runs each time the page becomes visible to the user. */
    public void onShow() {
    }

    /** Runs each time the page becomes visible to the user or stops being so. */
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every path requires all three: the user-visible hint set, resumed, and not hidden.
        dispatchVisibility(isVisibleToUser && isResumed() && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility(!hidden && isResumed() && getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisibility(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always counts as no longer visible to the user.
        dispatchVisibility(false);
    }

    private void dispatchVisibility(boolean visible) {
        // Repeated reports of the same state are dropped, so the callbacks run once per change.
        if (visible == visibleToUser) {
            return;
        }
        visibleToUser = visible;
        if (visible && !lazyLoaded) {
            // Set before onLazyLoad runs, so it never runs twice even if it re-enters. It runs
            // before onShow.
            lazyLoaded = true;
            onLazyLoad();
        }
        if (visible) {
            onShow();
        }
        onVisibilityChanged(visible);
    }
}
