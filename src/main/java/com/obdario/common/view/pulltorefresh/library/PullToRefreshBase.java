/*
 * Lays out three children in a vertical column: the start loading row, the wrapped view filling
 * the rest, and the end loading row. It turns drags at either end of the wrapped view into refresh
 * requests. onInterceptTouchEvent takes over a gesture once it moves past the touch slop towards
 * an edge the subclass reports as reached. onTouchEvent then scrolls the layout with the finger
 * and switches between PULL_TO_REFRESH and RELEASE_TO_REFRESH, and lifting the finger in the
 * release state moves to REFRESHING, which calls the refresh listener. The fields state,
 * currentMode and the drag fields are shared by these steps, and onRefreshComplete or a short pull
 * puts everything back to RESET.
 */
package com.obdario.common.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * A view that wraps a scrollable view (its "refreshable view") and lets the user pull it past its
 * start or end to ask for a refresh: a loading row shows while the pull lasts and while the
 * listener works, until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** How far the user must pull, relative to the drag, to move the loading row one pixel. */
    static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH,
        MANUAL_REFRESH_ONLY;

        /**
         * Only DISABLED and MANUAL_REFRESH_ONLY refuse a pull, and both touch handlers return
         * early for them.
         */
        public boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            // MANUAL_REFRESH_ONLY counts as an end-row mode, so setRefreshing picks the end row
            // for it.
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING,
        MANUAL_REFRESHING,
        OVERSCROLLING
    }

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface PullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** The labels of the loading rows. */
    public interface ILoadingLayout {
        void setLastUpdatedLabel(CharSequence label);
    }

    /** One loading row: a spinner, the state text and the last-updated text. */
    public class LoadingLayout extends LinearLayout {
        public final TextView stateText;
        public final TextView lastUpdatedText;

        public LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setOrientation(HORIZONTAL);
            // 12 dp in pixels, used for the row's padding and for the gap between the spinner and
            // the texts.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addView(progress);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            stateText = new TextView(context);
            lastUpdatedText = new TextView(context);
            // Hidden until setLastUpdatedLabel gives it text.
            lastUpdatedText.setVisibility(GONE);
            texts.addView(stateText);
            texts.addView(lastUpdatedText);
            addView(texts);
            // A new row starts with the pull prompt.
            show(State.PULL_TO_REFRESH);
        }

        public void show(State state) {
            switch (state) {
                case RELEASE_TO_REFRESH:
                    stateText.setText(R.string.start_ptr_release);
                    break;
                case REFRESHING:
                case MANUAL_REFRESHING:
                    stateText.setText(R.string.start_ptr_refreshing);
                    break;
                // RESET, PULL_TO_REFRESH and OVERSCROLLING all show the pull prompt.
                default:
                    stateText.setText(R.string.start_ptr_pull);
                    break;
            }
        }

        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdatedText.setText(label);
            // A null or empty label hides the line instead of leaving an empty gap.
            lastUpdatedText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        }
    }

    public T refreshableView;
    public LoadingLayout headerLayout;
    public LoadingLayout footerLayout;
    /**
     * With the default PULL_FROM_START, only the start row can be pulled until setMode changes it.
     */
    public Mode mode = Mode.PULL_FROM_START;
    /** The side being pulled or refreshed. */
    public Mode currentMode = Mode.PULL_FROM_START;
    public State state = State.RESET;
    public boolean showIndicator = true;
    public boolean overScrollEnabled = true;
    public OnRefreshListener<T> onRefreshListener;
    public OnRefreshListener2<T> onRefreshListener2;
    public PullEventListener<T> pullEventListener;

    /**
     * A move no larger than this many pixels, measured between events, does not start a pull.
     */
    public final int touchSlop;
    /**
     * Y at ACTION_DOWN; the pull distance is measured from here.
     */
    public float initialMotion;
    /**
     * Y of the move that started the drag, then of each later move.
     */
    public float lastMotion;
    /**
     * True from the move that claims the gesture until it ends; while it holds,
     * onInterceptTouchEvent returns true and the gesture's events come to onTouchEvent.
     */
    public boolean beingDragged;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // init calls the abstract createRefreshableView, so that method runs inside this
        // constructor, before any subclass field initialisers have run.
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        // setMode ignores a mode equal to the default PULL_FROM_START, so no second row update
        // happens then.
        setMode(mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        // The order of the addView calls fixes the column: start row, wrapped view, end row.
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the wrapped view take all the space the rows leave.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both rows start hidden.
        updateLoadingRows();
    }

    /** Makes the wrapped view, reading its attributes from the same XML element. */
    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its first item at its top edge. */
    public abstract boolean isReadyForPullStart();

    /** Whether the wrapped view shows its last item at its bottom edge. */
    public abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public Orientation getPullToRefreshScrollDirection() {
        // Always vertical here, and the touch code reads only Y.
        return Orientation.VERTICAL;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        // A null or unchanged mode is ignored; a change hides both rows again.
        if (mode != null && mode != this.mode) {
            this.mode = mode;
            updateLoadingRows();
        }
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        // Both refreshing states count, and while either holds the touch handlers return false and
        // leave the gesture to the wrapped view.
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        return overScrollEnabled;
    }

    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        // Each call makes a new small object that writes the label to both rows.
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }
        };
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        // Only one kind of refresh listener is kept, and setting either clears the other.
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(PullEventListener<T> listener) {
        pullEventListener = listener;
    }

    /** Shows the start row as refreshing, as if the user had pulled. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        // A call while a refresh is already running does nothing, so the listener is not called
        // twice.
        if (!isRefreshing()) {
            // The start row is chosen when the mode shows it, and also when no row is shown
            // (DISABLED); PULL_FROM_END and MANUAL_REFRESH_ONLY use the end row. For example,
            // MANUAL_REFRESH_ONLY gives false || !true = false, so PULL_FROM_END.
            currentMode = mode.showHeaderLoadingLayout() || !mode.showFooterLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    public final void onRefreshComplete() {
        // Does nothing unless a refresh is running, so extra calls have no effect.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    public final void setState(State state, boolean... params) {
        this.state = state;
        // The row acted on follows currentMode, so the side must be set by the drag or by
        // setRefreshing before the state changes.
        LoadingLayout row = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (state) {
            case RESET:
                // Undoing the pull scroll and hiding the rows puts the wrapped view back in its
                // resting place.
                setHeaderScroll(0);
                updateLoadingRows();
                beingDragged = false;
                break;
            case PULL_TO_REFRESH:
            case RELEASE_TO_REFRESH:
                // These two states only change the row's text; pullEvent moves the scroll.
                row.show(state);
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                row.show(state);
                // The scroll goes back to 0 while the row stays visible, so the row keeps its own
                // space at its end of the column while the listener works.
                setHeaderScroll(0);
                row.setVisibility(VISIBLE);
                // The listener runs synchronously inside setState, before the pull event listener
                // hears of the new state.
                callRefreshListener();
                break;
            default:
                break;
        }
        // Every state change, RESET included, is reported together with the side in use.
        if (pullEventListener != null) {
            pullEventListener.onPullEvent(this, state, currentMode);
        }
    }

    /**
     * Moves the content by the pull: a negative value pulls the start row into view, a positive
     * one the end row.
     */
    public final void setHeaderScroll(int value) {
        // scrollTo on this layout moves all three children together.
        scrollTo(0, value);
    }

    private void callRefreshListener() {
        // OnRefreshListener is tried first; with OnRefreshListener2, the side in currentMode picks
        // which callback runs.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /** Loading rows stay hidden except while pulled or refreshing. */
    private void updateLoadingRows() {
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
        // The texts go back to the pull prompt so the next pull starts from it.
        headerLayout.show(State.PULL_TO_REFRESH);
        footerLayout.show(State.PULL_TO_REFRESH);
    }

    private boolean isReadyForPull() {
        // DISABLED and MANUAL_REFRESH_ONLY are never ready, though the touch handlers already stop
        // them earlier.
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts undragged, and the start position is recorded only when the
                // view is at a pullable edge.
                if (isReadyForPull()) {
                    initialMotion = lastMotion = event.getY();
                    beingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    // diff is measured from lastMotion, which stays at the down position until a
                    // drag begins.
                    float diff = event.getY() - lastMotion;
                    // With a touch slop of 8 px, a 12 px move down at the top starts a start-side
                    // pull, while a 5 px move does nothing yet.
                    if (Math.abs(diff) > touchSlop) {
                        // A downward move (positive diff) pulls the start row and an upward one
                        // the end row, each only if the mode has that row and the view is at that
                        // edge.
                        if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            // lastMotion moves to the current Y but initialMotion stays at the
                            // down point, so the slop distance counts towards the pull.
                            lastMotion = event.getY();
                            beingDragged = true;
                            currentMode = Mode.PULL_FROM_START;
                        } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            lastMotion = event.getY();
                            beingDragged = true;
                            currentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            default:
                // Up, cancel and any other action end a drag.
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture away from the wrapped view.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastMotion = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // Only a pull that reached the row height starts a refresh; a shorter one
                    // springs back to RESET.
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        LoadingLayout row = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        row.setVisibility(VISIBLE);
        // Right after being made visible the row may not be laid out yet and may report 0 height,
        // so 48 dp is used as the floor; at density 3 that is 144 px.
        int rowHeight = Math.max(row.getHeight(), (int) (48 * getResources().getDisplayMetrics().density));
        // FRICTION halves the finger distance: 200 px down gives pulled 100.
        int pulled = Math.round((lastMotion - initialMotion) / FRICTION);
        if (currentMode == Mode.PULL_FROM_END) {
            // For an end pull the finger moves up, so pulled is negative, and -100 scrolls the
            // content up by 100.
            setHeaderScroll(Math.max(0, -pulled));
        } else {
            // For a start pull with rowHeight 144 and pulled 100, the scroll is -100 + 144 = 44.
            // The added row height offsets the space the now-visible start row takes above the
            // content, leaving the content about pulled pixels lower, and an upward move is capped
            // so the scroll never exceeds rowHeight.
            setHeaderScroll(Math.min(0, -pulled) + rowHeight);
        }
        int distance = Math.abs(pulled);
        // The row height is the threshold. With 144 px, a pulled distance of 150 switches to
        // RELEASE_TO_REFRESH, and dropping back under 144 returns to PULL_TO_REFRESH; the state
        // checks stop setState from firing again on every move.
        if (state != State.PULL_TO_REFRESH && distance < rowHeight) {
            setState(State.PULL_TO_REFRESH);
        } else if (state == State.PULL_TO_REFRESH && distance >= rowHeight) {
            setState(State.RELEASE_TO_REFRESH);
        }
    }
}
