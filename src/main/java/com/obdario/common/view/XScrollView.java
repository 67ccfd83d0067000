/*
 * A ScrollView that can be told not to scroll toward child rectangles, leaves mostly horizontal
 * drags to its children, and reports over-scrolls and scroll changes to optional listeners. Touch
 * interception sums horizontal and vertical movement since the last down event and hands the
 * gesture to the children when the horizontal total is larger.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.obdario.view.custom.scrollview.MyScrollViewForPath;

public class XScrollView extends ScrollView {
	public boolean scrollEnabled=true;
	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XScrollView(Context context) {
		super(context);
	}

	public XScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * When false, later requests to bring a child's rectangle into view, such as on focus, leave
	 * the scroll position unchanged.
	 */
	public void setScrollEnableWhenChildAdded(boolean scrollEnabled){
		this.scrollEnabled=scrollEnabled;
	}
	@Override
	public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// ScrollView scrolls by the returned delta, so 0 means no movement.
		if (!scrollEnabled) {
			return 0;
		}
		return super.computeScrollDeltaToGetChildRectOnScreen(rect);
	}
	public float verticalDistance, horizontalDistance, lastX, lastY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The totals restart at each down event, so only the current gesture counts.
				verticalDistance = horizontalDistance = 0;
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX(), curY = ev.getY();
				// Absolute steps are summed: moves of (+10, +3) then (+8, −2) give 18 horizontal
				// and 5 vertical, so that drag is left to the child.
				horizontalDistance += Math.abs(curX - lastX);
				verticalDistance += Math.abs(curY - lastY);
				lastX = curX;
				lastY = curY;
				if (horizontalDistance > verticalDistance) {
					return false;// 水平方向的滑动不拦截
				}
				break;
		}
		// Down events and moves that are mostly vertical fall through to ScrollView's own
		// interception.
		return super.onInterceptTouchEvent(ev);
	}

	public OnScrollToBottomListener scrollToBottomListener;
	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		scrollToBottomListener=listener;
	}
	@Override
	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

		// The listener is called whenever scrollY is nonzero here, with clampedY telling whether
		// the vertical scroll hit its limit.
		if (scrollY!=0&&null!=scrollToBottomListener) {
			scrollToBottomListener.onScrollToBottom(clampedY);
		}
	}

	public static interface OnScrollToBottomListener {
		public void onScrollToBottom(boolean clampedY);
	}

	public MyScrollViewForPath.ScrollChangeCallback scrollChangeListener;

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Forwards the new and old scroll offsets unchanged when a callback is set.
		if (null != scrollChangeListener) {
			scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public void setScrollChangeCallback(MyScrollViewForPath.ScrollChangeCallback callback) {
		scrollChangeListener = callback;
	}
}
