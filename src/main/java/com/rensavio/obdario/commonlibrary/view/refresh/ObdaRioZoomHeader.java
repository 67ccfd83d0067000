/*
 * Fills the SmartRefreshLayout header slot with a plain LinearLayout that adds no children of its
 * own and reacts to no callback. Every drag, release and state method is empty, onFinish asks for
 * no closing delay, and getView hands back the layout itself. The refresh layout therefore only
 * moves this view's bounds, using the same translate style as the other header.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ObdaRioZoomHeader extends LinearLayout implements RefreshHeader {

    public ObdaRioZoomHeader(Context context) {
        super(context);
    }

    public ObdaRioZoomHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ObdaRioZoomHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean isSuccess) {
        // Zero tells the refresh layout there is no finishing delay, so the header closes as soon
        // as a refresh ends.
        return 0;
    }

    @Override
    public void onRefreshStart(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @NonNull
    @Override
    public View getView() {
        // Returns the layout itself, so its own size and whatever children it holds are what the
        // refresh layout positions.
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Same spinner style as ObdaRioRefreshHeader, so the two headers can be swapped without
        // changing how content moves.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
