/*
 * A ListView that can be pulled down past its top edge. While the first row sits at the top and
 * the finger moves down, the content follows at half the finger distance. Every touch event then
 * resets the scroll to zero behind a 1000 ms slide animation. The gesture listener decides whether
 * a pull is active and records it in scrollState and scrollOffset. dispatchTouchEvent feeds it
 * each event, keeps the shared bouncing flag and reports to the optional VideoCallback.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.misadex.VideoCallback;

public class BounceListView extends ListView {
	
	public Context context;
	
	public GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            /**
             * 移动
             */
            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                // 获得最上一个可见的那个item的索引
                int first = getFirstVisiblePosition();
                // 获得最下一个可见的那个item的索引
                int last = getLastVisiblePosition();
                // 获得len
                int count = getCount();
                // listview在弹跳回原来位置的时候，在listview没有弹跳完之前，并且那个item不是整个listview的第一个和最末一个，就不去处理下面的代码的逻辑
                if (bouncing && first != 0 && last != (count - 1)) {
                    // 滚回顶部
                	scrollTo(0,0);
                    // When a pull is active but the list is scrolled away from both ends, the pull
                    // is abandoned: the scroll is reset and the event is not consumed.
                    scrollState = 0;
                    return false;
                }
                // 获得指定索引的视图
                View firstView = getChildAt(first);
                // 如果不是正在弹跳显示回原来的位置
                if (!bouncing) {
                	// touchY is refreshed only while no pull is active, so it stays anchored where
                	// the pull began.
                	touchY = (int) move.getRawY();
                }
                // A pull starts when adapter item 0 sits exactly at the top and the finger moves
                // down (distanceY is negative), and it continues while bouncing stays set.
                // Example: a finger 100 px below touchY gives scrollOffset -100 and scrollTo(0,
                // -50), shifting the rows 50 px down.
                if (firstView != null && (bouncing || (first == 0 && firstView.getTop() == 0 && distanceY < 0))) {
                    // 滚动状态为向下滚动
                    scrollState = 1;
                    // 拖拽的距离
                    scrollOffset = touchY - (int) move.getRawY();
                    // 跟随手指的改动而改动
                    scrollTo(0, scrollOffset / 2);
                    // Returning true marks the event handled, which dispatchTouchEvent turns into
                    // bouncing = true.
                    return true;
                }
                scrollState = 0;
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            /**
             * 拥有一个确定的向下的动作时候被回调
             */
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });
	
    /**
     * Raw screen Y where the current pull started.
     */
    public int touchY;
    
    /**
     * touchY minus the current raw Y; it is negative while pulling down and is halved before being
     * applied as scroll.
     */
    public int scrollOffset;

    /**
     * True from a handled gesture event until the next ACTION_UP, ACTION_CANCEL or unhandled
     * event.
     */
    public boolean bouncing = false;

    /**
     * 1 while the current event is a pull, otherwise 0.
     */
    public int scrollState = 0;
    
    public VideoCallback listener;

	public BounceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public BounceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public BounceListView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reset on every event, so the listener sees 1 only when this event's onScroll marked a
        // pull.
        scrollState = 0;
        int action = ev.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (bouncing) {
                bouncing = false;
            }
        }
        // 交给gestureDector，进行处理
        if (gestureDetector.onTouchEvent(ev)) {// 如果为可以在gestureDetector监听的动作行为
            if (listener != null) {
                // Reports 0 during a pull and 1 for any other handled event, passing this list
                // along.
                listener.onEvent(scrollState == 1 ? 0 : 1, this);
            }
            bouncing = true;
        } else {// 不为可以在gestureDetector监听的动作行为
            bouncing = false;
        }
        // The visible rect's top is used as the start offset, so the animation begins drawing the
        // rows where the pull left them and slides them back over 1000 ms, while scrollTo(0, 0)
        // resets the real scroll at once.
        int delta = 0;
        Rect r = new Rect();
        getLocalVisibleRect(r);
        // 弹跳回原始位置的动画
        Animation anim = new TranslateAnimation(0, 0, -r.top, delta);
        anim.setDuration(1000);
        startAnimation(anim);
        // 让其在动画中保持，弹跳回原始位置
        scrollTo(0, 0);
        // The list still receives every event, so normal scrolling and item clicks keep working.
        return super.dispatchTouchEvent(ev);
	}
    
    public final void initView() {
        // A transparent cache colour hint, so no solid colour is drawn behind the rows while
        // scrolling.
        setCacheColorHint(0);
    }
}
