/*
 * Watches a RecyclerView's scrolling and asks a ScrollCallback for more data once the user moves
 * toward the end of the list. onScrollStateChanged records whether a drag or fling is under way.
 * onScrolled acts only while that flag is set: it compares the first visible position with the
 * previous one to find the direction, and when the list moves toward later items near its tail it
 * calls onLoadMore. isLoadingData gates the callback; it is set just before the call, and the
 * caller must clear it with setLoadingData(false) once the page has arrived, or no further load
 * fires.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.AppLog;
import com.misadex.ScrollCallback;

/**
 * RecyclerView 控件预加载工具类
 */

public class PreloadingRecyclerView extends RecyclerView.OnScrollListener {

    /**
     * May be null; onScrolled checks for this before calling onLoadMore.
     */
    public ScrollCallback listener;
    /**
     * Updated only while scrolling and only when the first visible position actually changed.
     */
    public int lastFirstVisibleItem = 0; //第一个可见项
    public RecyclerView.LayoutManager layoutManager;
    public boolean isSwipingUp = false; //是否向上滑动
    public boolean isScrolling; //是否滚动屏幕
    /**
     * Only half of this value is used, in onScrolled; the constructor always overwrites the
     * default.
     */
    public int preloadThreshold = 20; //预加载阈值
    public boolean isLoadingData; //是否加载网络数据

    public PreloadingRecyclerView(ScrollCallback listener, int preloadThreshold, RecyclerView.LayoutManager layoutManager) {
        this.listener = listener;
        this.preloadThreshold = preloadThreshold;
        this.layoutManager = layoutManager;
    }

    /**
     * 设置加载开关
     * @param isLoadingData
     */
    public void setLoadingData(boolean isLoadingData) {
        this.isLoadingData = isLoadingData;
    }

    /**
     * 监听滚动事件
     * @param recyclerView
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int scrollState) {
        super.onScrollStateChanged(recyclerView, scrollState);
        AppLog.debugTag("PreloadingRecyclerView","scrollState=="+scrollState);

        // Offsets reported while idle, such as after a layout pass, are skipped by onScrolled
        // because isScrolling is false.
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE: //静止
                isScrolling = false;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING: //拖动
                isScrolling = true;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING: //惯性滚动
                isScrolling = true;
                break;
        }

    }

    /**
     * 监听滚动位置
     * @param recyclerView
     * @param deltaX
     * @param deltaY
     */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int deltaX, int deltaY) {
        super.onScrolled(recyclerView, deltaX, deltaY);
        int visibleItemCount = layoutManager.getChildCount(); //可见项数量

        int totalItemCount = layoutManager.getItemCount(); //总的item项
        // Only LinearLayoutManager and its subclasses report a first visible position here; with
        // any other layout manager this listener never requests a load.
        if(layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            //判断滑动方向
            if(isScrolling) {
                //lastFirstVisibleItem为上一个参数值，firstVisibleItem参数大于lastFirstVisibleItem则向上滑动
                if(firstVisibleItem>lastFirstVisibleItem) {
                    AppLog.debugTag("PreloadingRecyclerView","上滑数据");
                    isSwipingUp = true;
                }else if(firstVisibleItem<lastFirstVisibleItem) {
                    AppLog.debugTag("PreloadingRecyclerView","下滑数据");
                    isSwipingUp = false;
                }else { //相等表示不滚动
                    // When the first visible position has not moved, the method returns before
                    // updating lastFirstVisibleItem or checking the threshold, so scrolling within
                    // one item never loads.
                    isSwipingUp = false;
                    return;
                }
                lastFirstVisibleItem = firstVisibleItem;

                if(isSwipingUp) { //向上滑动
                    //如果当前显示的条数加上第一个可见项，达到总条数减去阈值的一半，则开始加载网络数据
                    if(firstVisibleItem+visibleItemCount >= totalItemCount-(preloadThreshold/2) && totalItemCount>0) {
                        AppLog.debugTag("PreloadingRecyclerView","向上滑动，离底部还有十条数据，准备开始加载网络数据，isLoadingData："+isLoadingData);
                        if(!isLoadingData) { //未在加载数据时
                            AppLog.debugTag("PreloadingRecyclerView","开始预加载下一页数据");
                            // Set before calling out, so further scroll events during the same
                            // load do not request it again.
                            isLoadingData = true;
                            if(listener!=null) {
                                listener.onLoadMore();
                            }
                        }
                    }
                }

            }
        }

    }
}
