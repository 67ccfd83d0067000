/*
 * SmartRefreshLayout subclass that forwards pull-to-refresh and load-more events to one
 * RefreshViewListener and can install app-wide default header and footer factories. The
 * constructor registers one OnRefreshLoadMoreListener whose callbacks read refreshListener at
 * event time, so the listener can be set or replaced at any point after construction.
 * initDefaultCreators sets static factories on SmartRefreshLayout, so it only affects layouts that
 * build their header and footer after it runs.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.misadex.RefreshViewListener;

/**
 * <p>Description:    RefreshView </p>
 * <p>
 */
public class RensaVioRefreshView extends SmartRefreshLayout {

    /**
     * Read through getRefreshListener on each event; while null, events are dropped.
     */
    public RefreshViewListener refreshListener;
    public OnRefreshLoadMoreListener smartRefreshListener;
    /**
     * These two flags change only through setEnableLoadMoreView and setEnableRefreshView; a direct
     * setEnableLoadMore or setEnableRefresh call leaves them unchanged.
     */
    public boolean enableLoadMore = true;
    public boolean enableRefresh = true;

    public RensaVioRefreshView(Context context) {
        this(context, null);
    }

    public RensaVioRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RensaVioRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRefreshListener();
    }


    public static void initDefaultCreators() {
        // The header factory sets the layout's primary colors, the grey resource first and white
        // second, then returns an ObdaRioRefreshHeader.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
                refreshLayout.setPrimaryColorsId(R.color.common_c_666666, android.R.color.white);//全局设置主题颜色
                return new ObdaRioRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
                // Each footer gets 12sp title text, a grey #999999 accent, primary color 0 (fully
                // transparent ARGB) and 8 as the drawable's right margin.
                RensaVioFootView rensaVioFootView = new RensaVioFootView(context);
                rensaVioFootView.applyTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                rensaVioFootView.setAccentColor(Color.parseColor("#999999"));
                rensaVioFootView.setPrimaryColor(0);
                rensaVioFootView.setDrawableMarginRight(8);
                return rensaVioFootView;
            }
        });
    }


    private ObdaRioRefreshHeader getRefreshHeaderView() {
        return (ObdaRioRefreshHeader) getRefreshHeader();
    }

    public final void initRefreshListener() {
        smartRefreshListener = new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (getRefreshListener() != null) {
                    // The library passes the layout as RefreshLayout; it is cast to View for the
                    // listener.
                    getRefreshListener().onRefresh((View) refreshLayout);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (getRefreshListener() != null) {
                    getRefreshListener().onLoadMore((View) refreshLayout);
                }
            }
        };
        setOnRefreshLoadMoreListener(smartRefreshListener);
    }

    /**
     * 重置显示布局
     */
    public void resetLayout() {
        // Ends both a running refresh and a running load-more, so the caller need not know which
        // one is active.
        finishRefresh();
        finishLoadMore();
    }

    /**
     * 清空监听
     */
    public void clearListeners() {
        // Only the stored references are cleared; the listener object passed to
        // setOnRefreshLoadMoreListener stays registered with the library, but with refreshListener
        // null its callbacks do nothing.
        if (smartRefreshListener != null) {
            smartRefreshListener = null;
        }
        if (refreshListener != null) {
            refreshListener = null;
        }
    }

    public RefreshViewListener getRefreshListener() {
        return refreshListener;
    }

    /**
     * 允许加载更多
     */
    public void setEnableLoadMoreView(boolean isEnable) {
        enableLoadMore = isEnable;
        setEnableLoadMore(enableLoadMore);
    }

    /**
     * 允许刷新
     */
    public void setEnableRefreshView(boolean isEnable) {
        enableRefresh = isEnable;
        setEnableRefresh(enableRefresh);
    }

    /**
     * 设置Header字体颜色
     */
    public void setHeaderTextColor(@ColorInt int color) {
        // The cast in getRefreshHeaderView fails if the header is not a ObdaRioRefreshHeader, as
        // it is with the default creator.
        getRefreshHeaderView().getmHeaderText().setTextColor(color);
    }


    /**
     * 设置刷新回调
     */
    public void setOnRefreshListener(RefreshViewListener listener) {
        // Overloads rather than overrides the library's setOnRefreshListener because the parameter
        // type differs; it only changes where the listener from the constructor forwards.
        refreshListener = listener;
    }
}
