/*
 * Pull-to-refresh header for SmartRefreshLayout that shows an image stepping through 36 drop-down
 * frames while the user pulls, then switches to a frame animation while refreshing. The
 * constructors all run init, which builds the view and fixes the two pixel thresholds, minHeight
 * and dropOffset. onMoving uses those thresholds to choose a frame and to hide the header until
 * the pull passes dropOffset. onStateChanged places the shared AnimationDrawable in the ImageView
 * on release and refresh. onStartAnimator and onStateChanged start that animation, and onFinish
 * stops it and returns the delay before the header collapses.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.misadex.AppLog;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.misadex.ViewUtils;

public class ShortVideoObdaRioRefreshHeader extends LinearLayout implements RefreshHeader {

    public ImageView imageView;
    public TextView textView;
    public AnimationDrawable animation;
    public Context context;
    /**
     * Height band in pixels, set in init to 38dp, that onMoving splits into 36 equal steps; it is
     * also the view's minimum height.
     */
    public int minHeight;
    /**
     * Pull distance in pixels that must be exceeded before the header shows and frames start
     * advancing; init replaces the 0 initializer with 40dp.
     */
    public int dropOffset = 0;

    /**
     * Every constructor ends in the three-argument one, so init runs once per instance whichever
     * constructor inflation uses.
     */
    public ShortVideoObdaRioRefreshHeader(Context context) {
        this(context, null);
    }

    public ShortVideoObdaRioRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortVideoObdaRioRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Picks one of 36 frames according to how far the header has been pulled past the offset
        final float total = minHeight / 36;
        // total comes from integer division, so the remainder is dropped before it becomes a
        // float: with minHeight at 114 px, total is 3.0 and each frame covers 3 px of pull. A pull
        // at or below dropOffset shows the first frame.
        if (offset - dropOffset <= 0) {
            imageView.setImageResource(R.drawable.ms_drop_down_1);
        } else if (offset - dropOffset >= 0 * total && offset - dropOffset <= 1 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_1);
        } else if (offset - dropOffset >= 1 * total && offset - dropOffset <= 2 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_2);
        } else if (offset - dropOffset >= 2 * total && offset - dropOffset <= 3 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_3);
        } else if (offset - dropOffset >= 3 * total && offset - dropOffset <= 4 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_4);
        } else if (offset - dropOffset >= 4 * total && offset - dropOffset <= 5 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_5);
        } else if (offset - dropOffset >= 5 * total && offset - dropOffset <= 6 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_6);
        } else if (offset - dropOffset >= 6 * total && offset - dropOffset <= 7 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_7);
        } else if (offset - dropOffset >= 7 * total && offset - dropOffset <= 8 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_8);
        } else if (offset - dropOffset >= 8 * total && offset - dropOffset <= 9 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_9);
        } else if (offset - dropOffset >= 9 * total && offset - dropOffset <= 10 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_10);
        } else if (offset - dropOffset >= 10 * total && offset - dropOffset <= 11 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_11);
        } else if (offset - dropOffset >= 11 * total && offset - dropOffset <= 12 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_12);
        } else if (offset - dropOffset >= 12 * total && offset - dropOffset <= 13 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_13);
        } else if (offset - dropOffset >= 13 * total && offset - dropOffset <= 14 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_14);
        } else if (offset - dropOffset >= 14 * total && offset - dropOffset <= 15 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_15);
        } else if (offset - dropOffset >= 15 * total && offset - dropOffset <= 16 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_16);
        } else if (offset - dropOffset >= 16 * total && offset - dropOffset <= 17 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_17);
        } else if (offset - dropOffset >= 17 * total && offset - dropOffset <= 18 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_18);
        } else if (offset - dropOffset >= 18 * total && offset - dropOffset <= 19 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_19);
        } else if (offset - dropOffset >= 19 * total && offset - dropOffset <= 20 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_20);
        } else if (offset - dropOffset >= 20 * total && offset - dropOffset <= 21 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_21);
        } else if (offset - dropOffset >= 21 * total && offset - dropOffset <= 22 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_22);
        } else if (offset - dropOffset >= 22 * total && offset - dropOffset <= 23 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_23);
        } else if (offset - dropOffset >= 23 * total && offset - dropOffset <= 24 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_24);
        } else if (offset - dropOffset >= 24 * total && offset - dropOffset <= 25 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_25);
        } else if (offset - dropOffset >= 25 * total && offset - dropOffset <= 26 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_26);
        } else if (offset - dropOffset >= 26 * total && offset - dropOffset <= 27 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_27);
        } else if (offset - dropOffset >= 27 * total && offset - dropOffset <= 28 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_28);
        } else if (offset - dropOffset >= 28 * total && offset - dropOffset <= 29 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_29);
        } else if (offset - dropOffset >= 29 * total && offset - dropOffset <= 30 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_30);
        } else if (offset - dropOffset >= 30 * total && offset - dropOffset <= 31 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_31);
        } else if (offset - dropOffset >= 31 * total && offset - dropOffset <= 32 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_32);
        } else if (offset - dropOffset >= 32 * total && offset - dropOffset <= 33 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_33);
        } else if (offset - dropOffset >= 33 * total && offset - dropOffset <= 34 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_34);
        } else if (offset - dropOffset >= 34 * total && offset - dropOffset <= 35 * total) {
            imageView.setImageResource(R.drawable.ms_drop_down_35);
        } else {
            imageView.setImageResource(R.drawable.ms_drop_down_36);
        }

        // The header stays hidden until the pull passes dropOffset, so the first 40dp of drag show
        // nothing.
        if (offset - dropOffset <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Starts the same AnimationDrawable that onStateChanged places in imageView on release and
        // on refresh.
        animation.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The success flag only picks the log message (refresh succeeded or failed). The returned
        // 650 is the delay in milliseconds that the refresh layout waits before collapsing the
        // header.
        animation.stop();
        if (success) {
            AppLog.debugTag("ShortVideoObdaRioRefreshHeader", "刷新成功");
        } else {
            AppLog.debugTag("ShortVideoObdaRioRefreshHeader", "刷新失败");
        }
        return 650;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declined, which is why onHorizontalDrag does nothing.
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // onMoving replaces the image with a drop-down frame on each move, so the animation has to
        // be put back here. Refreshing installs it and starts it. ReleaseToRefresh stops it.
        // RefreshReleased installs it stopped, and onStartAnimator then starts it. Other states
        // leave whatever onMoving last set.
        switch (newState) {
            case Refreshing:
                animation.start();
                imageView.setImageDrawable(animation);

                break;
            case ReleaseToRefresh:
                    animation.stop();
                break;
            case RefreshReleased:

                imageView.setImageDrawable(animation);
                break;
            default:
                break;
        }

    }

    /**
     * Builds a vertically centered column that holds only imageView, 40dp square, with 10dp top
     * and 30dp bottom padding. It also fixes minHeight at 38dp and dropOffset at 40dp for
     * onMoving.
     */
    public final void init(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        minHeight = ViewUtils.dp(38);
        dropOffset = ViewUtils.dp(40);
        textView = new TextView(context);
        imageView = new ImageView(context);
        // FIT_END scales each frame to fit and aligns it to the bottom-right of its 40dp box.
        imageView.setScaleType(ImageView.ScaleType.FIT_END);
        textView.setTextColor(Color.parseColor("#969BA7"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setVisibility(GONE);
        // The resource must be an animation-list drawable, because the cast to AnimationDrawable
        // throws otherwise.
        animation = (AnimationDrawable) getResources().getDrawable(R.drawable.common_refresh_animation_two);
        addView(imageView, ViewUtils.dp(40), ViewUtils.dp(40));
        setPadding(0, ViewUtils.dp(10), 0, ViewUtils.dp(30));
        setMinimumHeight(minHeight);
    }
}
