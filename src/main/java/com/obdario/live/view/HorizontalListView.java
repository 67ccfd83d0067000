/*
 * A horizontally scrolling adapter view that keeps only the children overlapping its width and
 * lays them out side by side. Touch events feed a GestureDetector whose scroll and fling callbacks
 * only move the target scrollX, directly or through the Scroller, and request a layout. onLayout
 * then clamps scrollX to 0..maxScrollX and takes dx as appliedScrollX minus scrollX. It drops
 * off-screen children into the recycler, fills gaps from the adapter and shifts every child by dx.
 * The visible adapter range runs from leftmostIndex + 1 to rightmostIndex - 1.
 */
package com.obdario.live.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView<ListAdapter> {
    public AdapterView.OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    public AdapterView.OnItemSelectedListener onItemSelectedListener;
    public Scroller scroller;
    public GestureDetector gestureDetector;

    /**
     * Adapter position just left of the first child; -1 means the first child is item 0, so a
     * child's position is leftmostIndex + 1 + its child index.
     */
    public int leftmostIndex = -1;
    /**
     * Adapter position of the next item to append on the right, one past the last child.
     */
    public int rightmostIndex = 0;
    /**
     * Largest allowed scrollX; stays at Integer.MAX_VALUE until fillRight has measured the last
     * adapter item.
     */
    public int maxScrollX = Integer.MAX_VALUE;
    /**
     * Left pixel edge of the first child inside this view; it goes negative when that child is
     * partly scrolled off the left.
     */
    public int displayOffset = 0;
    /**
     * Target scroll set by gestures and the Scroller; appliedScrollX is the scroll the children
     * already reflect. For example, applied 100 and target 130 give dx = -30, moving children 30
     * px left.
     */
    public int scrollX;
    public int appliedScrollX;
    /**
     * Views dropped at either end, handed back to adapter.getView as convertView; poll gives null
     * when the queue is empty, so the adapter must then create a view.
     */
    public Queue<View> recycler = new LinkedList<>();
    public ListAdapter adapter;
    /**
     * Set by the observer and consumed by the next onLayout, which rebuilds the children.
     */
    public boolean dataChanged = false;

    /**
     * onChanged only flags a rebuild for the next layout, which keeps the scroll offset;
     * onInvalidated resets state and children at once, back to scroll 0.
     */
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            synchronized (HorizontalListView.this) {
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            rebuild();
            invalidate();
            requestLayout();
        }
    };

    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Compares raw screen coordinates with the child's on-screen bounds, so the hit test does
        // not depend on where this view sits in its parents.
        public final boolean isTouchInView(MotionEvent e, View child) {
            Rect viewRect = new Rect();
            int[] childPosition = new int[2];
            child.getLocationOnScreen(childPosition);
            int left = childPosition[0];
            int right = left + child.getWidth();
            int top = childPosition[1];
            int bottom = top + child.getHeight();
            viewRect.set(left, top, right, bottom);
            return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return handleDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return handleFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, which raises scrollX and moves
            // content left; the layout pass applies and clamps it.
            synchronized (HorizontalListView.this) {
                scrollX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Finds the first child containing the press and reports its adapter position, e.g.
            // leftmostIndex 4 and child i = 2 give position 7.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isTouchInView(e, child)) {
                    if (onItemLongClickListener != null)
                        onItemLongClickListener.onItemLongClick(HorizontalListView.this, child, leftmostIndex + 1 + i, adapter.getItemId(leftmostIndex + 1 + i));
                    break;
                }
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap notifies both the click and the selection listener with the same position, and
            // is reported handled even when it hits no child.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isTouchInView(e, child)) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(HorizontalListView.this, child, leftmostIndex + 1 + i, adapter.getItemId(leftmostIndex + 1 + i));
                    if (onItemSelectedListener != null)
                        onItemSelectedListener.onItemSelected(HorizontalListView.this, child, leftmostIndex + 1 + i, adapter.getItemId(leftmostIndex + 1 + i));

                    break;
                }
            }
            return true;
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initState();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first through super, then the detector always sees it too, so
        // dragging scrolls the list even when a child consumes the touch.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    /**
     * Gives the child MATCH_PARENT params when it has none and measures it AT_MOST this view's
     * size; viewPos 0 prepends and -1 appends.
     */
    public final void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }

        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    /**
     * Fills the right side from the last child's right edge, then the left from the first child's
     * left edge; with no children both edges are 0, so filling starts at x = 0.
     */
    public final void fillList(final int dx) {
        View edgeChild = getChildAt(getChildCount() - 1);
        int rightEdge = edgeChild != null ? edgeChild.getRight() : 0;
        fillRight(rightEdge, dx);

        edgeChild = getChildAt(0);
        int leftEdge = edgeChild != null ? edgeChild.getLeft() : 0;
        fillLeft(leftEdge, dx);
    }

    /**
     * Prepends items while the shifted left edge still leaves a gap; each added width is taken off
     * displayOffset so positionChildren places the new child before the old first one.
     */
    public final void fillLeft(int leftEdge, final int dx) {
        while ((leftEdge + dx) > 0 && leftmostIndex >= 0) {
            View child = adapter.getView(leftmostIndex, recycler.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftmostIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    /**
     * Appends items while the shifted right edge stays short of the view width or the adapter runs
     * out.
     */
    public final void fillRight(int rightEdge, final int dx) {
        while ((rightEdge + dx) < getWidth() && rightmostIndex < adapter.getCount()) {
            View child = adapter.getView(rightmostIndex, recycler.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();

            // On the last item, maxScrollX becomes the scroll where its right edge meets the
            // view's right edge, e.g. applied 0, edge 1500, width 1000 give 500.
            if (rightmostIndex == adapter.getCount() - 1) {
                maxScrollX = appliedScrollX + rightEdge - getWidth();
            }

            // Content narrower than the view yields a negative value, clamped so no scrolling is
            // possible.
            if (maxScrollX < 0) {
                maxScrollX = 0;
            }
            rightmostIndex++;
        }
    }

    /**
     * Resets indexes, offsets and scroll and creates a new Scroller and GestureDetector; callers
     * remove the children themselves.
     */
    public final synchronized void initState() {
        leftmostIndex = -1;
        rightmostIndex = 0;
        displayOffset = 0;
        appliedScrollX = scrollX = 0;
        maxScrollX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    public boolean handleDown(final MotionEvent e) {
        // A touch stops any running fling at its current position; returning true lets the
        // detector go on to report scrolls and flings.
        scroller.forceFinished(true);
        return true;
    }

    public boolean handleFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        synchronized (HorizontalListView.this) {
            int startX = scrollX;
            // Flings from the current scroll with velocity negated, so a rightward fling lowers
            // scrollX, bounded to 0..maxScrollX with no vertical motion.
            scroller.fling(startX, 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
        }
        requestLayout();
        return true;
    }

    /**
     * Places each child right after the previous one's width, starting at
     * displayOffset.
     */
    public final void positionChildren(final int dx) {
        int childCount = getChildCount();
        if (childCount > 0) {
            // dx is added here once so displayOffset follows the shift; with no children it is
            // left unchanged.
            displayOffset += dx;
            int ltChild = displayOffset;
            for (int index = 0; index < childCount; ++index) {
                View child = getChildAt(index);
                int width = child.getMeasuredWidth();
                child.layout(ltChild, 0, ltChild + width, child.getMeasuredHeight());
                ltChild = ltChild + width;
            }
        }
    }

    /**
     * Tests each edge as it will be after shifting by dx; removing from the left adds the removed
     * width to displayOffset so the new first child stays in place.
     */
    public final void removeNonVisibleChildren(final int dx) {
        View child = getChildAt(0);
        // A child whose shifted right edge is at or left of 0 is wholly off the left side.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycler.offer(child);
            removeViewInLayout(child);
            leftmostIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // Removing from the right leaves displayOffset alone, since it is measured from the left
        // end.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycler.offer(child);
            removeViewInLayout(child);
            rightmostIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * After a data change, state is reset but scrollX takes the old applied offset, so with
     * appliedScrollX 0 the old scroll is replayed as one dx from item 0. Removal runs before
     * filling so fill edges come from the remaining children, and positioning runs last; while a
     * fling is still running another layout is posted, animating it frame by frame.
     */
    @Override
    public synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null)
            return;

        if (dataChanged) {
            int oldCurrentX = appliedScrollX;
            initState();
            removeAllViewsInLayout();
            scrollX = oldCurrentX;
            dataChanged = false;
        }

        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
        }

        if (scrollX <= 0) {
            scrollX = 0;
            scroller.forceFinished(true);
        }

        if (scrollX >= maxScrollX) {
            scrollX = maxScrollX;
            scroller.forceFinished(true);
        }

        int dx = appliedScrollX - scrollX;
        removeNonVisibleChildren(dx);
        fillList(dx);
        positionChildren(dx);
        appliedScrollX = scrollX;

        if (!scroller.isFinished()) {
            post(new Runnable() {
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * On a move it asks the parent not to intercept, so an enclosing scroll container does not
     * take horizontal drags; up or cancel releases that, and returning true keeps events coming.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return true;
    }

    /**
     * Unlike onChanged, drops the scroll offset and starts again from item 0.
     */
    public final synchronized void rebuild() {
        initState();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * No selection is tracked, so there is never a selected view, and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Moves the observer from the old adapter to the new one, which must be non-null, then
     * rebuilds from item 0.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);
        rebuild();
    }

    @Override
    public void setSelection(int position) {

    }
}
