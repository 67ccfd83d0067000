/*
 * Turns raw touches into click, long-press and cancel callbacks for a LongPressListener.
 * ACTION_DOWN reports onClick at once and schedules longPressRunnable for one second later. A move
 * of more than 20 pixels, a lift or a cancel removes the runnable. onPressCanceled is sent on the
 * first large move, and on release only if a long press had already fired.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.CommonStateListenerView;

/**
 * 礼物设置长按效果
 */

public class GiftLongPressView extends CommonStateListenerView {
	public LongPressListener longPressListener;
	public Handler    handler;
	public Runnable longPressRunnable;
	public boolean attached;
	public boolean longPressFired = false;//判断是否发生长按
	public boolean moved;
	public boolean released;
	public int downX;
	public int downY;

	public interface LongPressListener {

		void onClick();
		void onLongPress();

		void onPressCanceled();
	}


	public interface LongPressCallback{
		void onLongPress();
		void onPressCanceled();
	}

	public GiftLongPressView(@NonNull Context context) {
		this(context, null);
	}

	public GiftLongPressView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GiftLongPressView( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Bound to the constructing thread's looper; scheduleLongPress uses it while the view is
		// not attached to a window.
		handler = new Handler();
		createLongPressRunnable();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Even when disabled the view consumes every event, and enabled it also always returns
		// true, so touches never pass through.
		if (!isEnabled())
			return true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				moved = false;//初始化按下为false
				released = false;
				if (longPressListener != null) {
					longPressListener.onClick();
				}
				scheduleLongPress();
				break;
			case MotionEvent.ACTION_MOVE:
				// Distance is measured per axis from the down point; once moved is set, later
				// moves do nothing more.
				if (moved ||  Math.abs(downX - x) > 20 || Math.abs(downY - y) > 20 ) {
					if(!moved){
						moved = true;
						// Removed from both queues, because scheduleLongPress may have used either
						// one depending on attachment at the time of the down event.
						removeCallbacks(longPressRunnable);
						if(handler != null){
							handler.removeCallbacks(longPressRunnable);
						}
						longPressFired = false;
						if (longPressListener != null) {
							longPressListener.onPressCanceled();
						}
					}

				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				released = true;
				removeCallbacks(longPressRunnable);
				if(handler != null){
					handler.removeCallbacks(longPressRunnable);
				}
				if (longPressListener != null && longPressFired) {
					longPressListener.onPressCanceled();
				}
				longPressFired = false;
				break;
		}
		return true ;
	}

	public LongPressListener getLongPressListener() {
		return longPressListener;
	}

	public final void createLongPressRunnable(){
		longPressRunnable = new Runnable() {
			public void run() {
				// Checked again when the delay ends, so a move or release recorded before then
				// suppresses onLongPress.
				if (!moved && !released) {
					if ( longPressListener != null) {
						longPressFired = true;
						longPressListener.onLongPress();
					}
				}
			}
		};
	}

	/**
	 * 计划任务
	 */
	public final void scheduleLongPress() {
		if(attached){
			postDelayed(longPressRunnable, 1 * 1000);
		}else{
			handler.postDelayed(longPressRunnable, 1 * 1000);
		}
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	public void onDetachedFromWindow() {
		// attached decides which queue scheduleLongPress posts to.
		attached = false;
		super.onDetachedFromWindow();
	}

	public void setLongPressListener(LongPressListener listener) {
		longPressListener = listener;
	}

}
