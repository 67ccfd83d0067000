/*
 * A ListView that reports a pull-to-refresh when the list stops scrolling at its top after a
 * downward drag of more than 60 pixels. onTouchEvent measures each gesture from its first down or
 * move to its up and sets canRefresh. onScrollStateChanged then calls the OnRefreshListener when
 * scrolling goes idle with position 0 as the first visible item. smoothScrollBy is replaced by a
 * Scroller-driven scroll that computeScroll advances frame by frame.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

public class MsgListView extends ListView implements AbsListView.OnScrollListener {

    public Scroller scroller;
    public OnRefreshListener refreshListener;

    public TranslateAnimation upAnimation;
    public TranslateAnimation downAnimation;

    public float downY = -1;//计算用户在列表中下拉动作的参数
    public float moveY = -1;//计算用户在列表中下拉动作的参数
    public boolean canRefresh = false;//计算用户是否可以进行下拉刷新操作

    @Override
    public void smoothScrollBy(int dx, int dy) {
        // The scroll starts from the scroller's final position rather than the current one, so a
        // call during a running scroll extends its target. For a final y of 0 and dy of 50, the
        // scroll runs from 0 to 50.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs. Each frame moves the view and
        // posts another redraw, which calls back here until the scroll ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public MsgListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public MsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MsgListView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化相关参数，主要是动画
     *
     * @param context
     */
    public final void initView(Context context) {

        // upAnimation slides the view in from one of its own heights above, and downAnimation
        // below does the reverse. Neither animation is started in this class.
        upAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);//定义动画
        upAnimation.setDuration(500);//设定动画时间

        downAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f);//定义动画
        downAnimation.setDuration(500);//设定动画时间

        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registering through super makes this view its own scroll listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // canRefresh keeps the value set by the last up event, so going idle at the top after a
        // short drag does not refresh.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if(getFirstVisiblePosition()==0){//当用户处于列表第一个条目时，listview的刷新监听被触发
                if(canRefresh&&refreshListener!=null){//需要判断两个条件，一是用户是否进行了下拉动作，二是是否已设置刷新监听
                    refreshListener.onRefresh();//回调
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                moveY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                moveY = ev.getRawY();
                // Raw screen coordinates are used. A down at y 200 and an up at y 300 differ by
                // 100, which exceeds 60 and sets canRefresh. Both values are then reset to -1 so
                // the next gesture starts fresh.
                if ((moveY - downY) > 60) {//当用户上下滑动大于60时才认为是下拉动作
                    canRefresh = true;//可以进行下拉刷新动作
                } else {
                    canRefresh = false;//不可以进行下拉刷新操作
                }
                moveY = -1;
                downY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // If the down event was never seen, the first move stands in as the start point.
                if (downY == -1) {
                    downY = ev.getRawY();
                }
                moveY = ev.getRawY();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {//定义一个listview的刷新监听接口，在本类中进行回调
        void onRefresh();
    }

    public void setOnListViewListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

}
