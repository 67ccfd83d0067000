/*
 * Debug screen for a parallax pull-to-refresh: initViews configures the SmartRefreshLayout from
 * activity_debug_refresh2 and registers a RefreshListener whose onHeaderMoving shifts the parallax
 * view by half the header offset while the header moves. The other listener callbacks have empty
 * bodies, so only header movement has a visible effect. offset and baseY are fields shared between
 * the activity and that listener.
 */
package com.rensavio.obdario.commonlibrary.debug;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.misadex.AdView;
import com.misadex.AdView2;
import com.misadex.ViewPredicate;
import com.misadex.ViewTouchFilter;
import com.misadex.RefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DebugRefreshActivity extends BaseCommonActivity {

    public SmartRefreshLayout smartRefreshLayout;

    /**
     * offset holds the latest halved header offset; baseY is subtracted from it and stays 0 in
     * this class, so the translation equals offset.
     */
    public int offset = 0, baseY = 0;

    @Override
    public int initContentView() {
        return R.layout.activity_debug_refresh2;
    }

    @Override
    public void initViews() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Declared final because the anonymous listener below reads it.
        final View parallax = findViewById(R.id.parallax);
        smartRefreshLayout.G(false);
        smartRefreshLayout.e(false);
        smartRefreshLayout.d(true);

        // A ViewPredicate whose accept and reject both return false is registered first, followed
        // by a ViewTouchFilter through the same overloaded R method.
        smartRefreshLayout.R(new ViewPredicate() {
            @Override
            public boolean accept(View view) {
                return false;
            }

            @Override
            public boolean reject(View view) {
                return false;
            }
        });
        smartRefreshLayout.R(new ViewTouchFilter());
        smartRefreshLayout.J(new RefreshListener() {
            @Override
            public void onHeaderMoving(AdView2 adView2, boolean b, float v, int i, int i1, int i2) {
                // Integer division halves i so the parallax view moves at half the header's pace;
                // for example i = 121 gives offset 60 and, with baseY 0, a translationY of 60
                // pixels.
                offset = i / 2;
                parallax.setTranslationY(offset - baseY);

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout adConfig2, @NonNull RefreshState refreshState, @NonNull RefreshState refreshState1) {

            }

            @Override
            public void onHeaderStartAnimator(AdView2 adView2, int i, int i1) {

            }

            @Override
            public void onHeaderReleased(AdView2 adView2, int i, int i1) {

            }

            @Override
            public void onHeaderFinish(AdView2 adView2, boolean b) {

            }

            @Override
            public void onFooterStartAnimator(AdView adView, int i, int i1) {

            }

            @Override
            public void onFooterFinish(AdView adView, boolean b) {

            }

            @Override
            public void onFooterReleased(AdView adView, int i, int i1) {

            }

            @Override
            public void onFooterMoving(AdView adView, boolean b, float v, int i, int i1, int i2) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
