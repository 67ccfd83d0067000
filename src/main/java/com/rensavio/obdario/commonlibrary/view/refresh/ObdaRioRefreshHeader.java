/*
 * Supplies a pull-to-refresh header for the SmartRefreshLayout library that shows a frame-by-frame
 * icon while the user drags and a looping animation while data loads. initView builds a vertical
 * stack of icon, spacer, caption and spacer once, at construction. As the header is pulled,
 * onMoving swaps the icon to one of 36 still frames chosen from the drag offset. onStateChanged
 * sets the caption and switches the icon to the shared AnimationDrawable, which onRefreshStart
 * starts and onFinish stops. On the next drag, onMoving replaces the animation with still frames
 * again, so the two methods take turns setting the icon's image.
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
import com.misadex.ViewUtils;
import com.misadex.AppLog;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ObdaRioRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * Besides setting the minimum height in initView, this value divided by 36 gives the drag
     * distance per frame in onMoving.
     */
    public int headerHeight; //头部的高度
    /**
     * Pixel distance that onMoving subtracts from the drag offset before picking a frame, so the
     * first 12dp of a pull shows only frame 1.
     */
    public int startOffset; //图片开始运动的偏移量

    public TextView headerText;
    public ImageView refreshIcon; //刷新图标
    /**
     * A single instance, loaded in initView and reused for every refresh; it is started and
     * stopped in place rather than recreated.
     */
    public AnimationDrawable loadingAnimation;
    /**
     * Kept so onStateChanged can look up the caption strings.
     */
    public Context context;

    public TextView getmHeaderText() {
        return headerText;
    }

    public void setmHeaderText(TextView headerText) {
        this.headerText = headerText;
    }

    public ObdaRioRefreshHeader(Context context) {
        this(context, null);
    }

    public ObdaRioRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObdaRioRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor calls initView; the one- and two-argument constructors reach it by
        // delegating here.
        initView(context);
    }

    /**
     * 初始化view
     *
     * @param context
     */
    public final void initView(Context context) {

        this.context = context;

        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        //头部的高度
        headerHeight = ViewUtils.dp2px(85);
        //图片开始运动的偏移量
        startOffset = ViewUtils.dp2px(12);

        //头部的刷新文字
        headerText = new TextView(context);
        //头部的刷新图标
        refreshIcon = new ImageView(context);

        // FIT_END scales each frame to fit inside the 40dp box and aligns it to the box's end
        // edge.
        refreshIcon.setScaleType(ImageView.ScaleType.FIT_END);
        headerText.setTextColor(Color.parseColor("#969BA7"));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        //刷新图标的动画控制
        loadingAnimation = (AnimationDrawable) this.getResources().getDrawable(R.drawable.common_refresh_animation_two);

        // Children stack top to bottom: a 40dp square icon, a 2dp gap, the caption, then a 12dp
        // bottom gap.
        LayoutParams imgLayoutParms = new LayoutParams(ViewUtils.dp2px(40), ViewUtils.dp2px(40));
        addView(refreshIcon, imgLayoutParms);

        LayoutParams viewLayoutParms = new LayoutParams(ViewUtils.dp2px(10), ViewUtils.dp2px(2));
        addView(new View(context), viewLayoutParms);

        addView(headerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(new View(context), new LayoutParams(ViewUtils.dp2px(10), ViewUtils.dp2px(12)));

        // Keeps the header at least headerHeight tall even though its children add up to less.
        setMinimumHeight(headerHeight);

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

        //头部高度分为36份，每份对应一帧下拉图片
        float tempUnit = headerHeight / 36;

        // unit is the pull distance past startOffset; with startOffset 36 and tempUnit 7, an
        // offset of 60 gives unit 24, which first matches the 21..28 branch and shows frame 4.
        float unit = offset - startOffset;
        //准备下拉
        if(unit<=0){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_1);
        }else if(unit>=(0*tempUnit) && unit<=(1*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_1);
        }else if(unit>=(1*tempUnit) && unit<=(2*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_2);
        }else if(unit>=(2*tempUnit) && unit<=(3*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_3);
        }else if(unit>=(3*tempUnit) && unit<=(4*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_4);
        }else if(unit>=(4*tempUnit) && unit<=(5*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_5);
        }else if(unit>=(5*tempUnit) && unit<=(6*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_6);
        }else if(unit>=(6*tempUnit) && unit<=(7*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_7);
        }else if(unit>=(7*tempUnit) && unit<=(8*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_8);
        }else if(unit>=(8*tempUnit) && unit<=(9*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_9);
        }else if(unit>=(9*tempUnit) && unit<=(10*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_10);
        }else if(unit>=(10*tempUnit) && unit<=(11*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_11);
        }else if(unit>=(11*tempUnit) && unit<=(12*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_12);
        }else if(unit>=(12*tempUnit) && unit<=(13*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_13);
        }else if(unit>=(13*tempUnit) && unit<=(14*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_14);
        }else if(unit>=(14*tempUnit) && unit<=(15*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_15);
        }else if(unit>=(15*tempUnit) && unit<=(16*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_16);
        }else if(unit>=(16*tempUnit) && unit<=(17*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_17);
        }else if(unit>=(17*tempUnit) && unit<=(18*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_18);
        }else if(unit>=(18*tempUnit) && unit<=(19*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_19);
        }else if(unit>=(19*tempUnit) && unit<=(20*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_20);
        }else if(unit>=(20*tempUnit) && unit<=(21*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_21);
        }else if(unit>=(21*tempUnit) && unit<=(22*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_22);
        }else if(unit>=(22*tempUnit) && unit<=(23*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_23);
        }else if(unit>=(23*tempUnit) && unit<=(24*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_24);
        }else if(unit>=(24*tempUnit) && unit<=(25*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_25);
        }else if(unit>=(25*tempUnit) && unit<=(26*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_26);
        }else if(unit>=(26*tempUnit) && unit<=(27*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_27);
        }else if(unit>=(27*tempUnit) && unit<=(28*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_28);
        }else if(unit>=(28*tempUnit) && unit<=(29*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_29);
        }else if(unit>=(29*tempUnit) && unit<=(30*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_30);
        }else if(unit>=(30*tempUnit) && unit<=(31*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_31);
        }else if(unit>=(31*tempUnit) && unit<=(32*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_32);
        }else if(unit>=(32*tempUnit) && unit<=(33*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_33);
        }else if(unit>=(33*tempUnit) && unit<=(34*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_34);
        }else if(unit>=(34*tempUnit) && unit<=(35*tempUnit)){
            refreshIcon.setImageResource(R.drawable.ms_drop_down_35);
        }else {
            refreshIcon.setImageResource(R.drawable.ms_drop_down_36);
        }

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onRefreshStart(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Starts the shared drawable; onStateChanged also starts it and puts it into the icon when
        // the state becomes Refreshing.
        loadingAnimation.start();
    }

    /**
     * 结束刷新，停止刷新动画
     *
     * @param success       刷新成功 或者 刷新失败
     * @return 完成刷新动画的延迟
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Stops the looping drawable, which stays on its current frame until the next onMoving
        // call sets a still image.
        loadingAnimation.stop();
        if (success) {
            AppLog.debugTag("ObdaRioRefreshHeader", "刷新成功");
        } else {
            AppLog.debugTag("ObdaRioRefreshHeader", "刷新失败");
        }
        // 650 is handed back to the refresh layout as that delay; the success flag only changes
        // the log line, not the delay.
        return 650;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        // Only the listed states change anything; every other RefreshState leaves the caption,
        // icon and animation as they were.
        switch (newState) {
            // None and PullDownToRefresh share one caption, so the text is reset both when the
            // header returns to rest and when a new pull starts.
            case None:
            case PullDownToRefresh:
                headerText.setText(context.getResources().getString(R.string.common_refresh_pull_down_one));
                break;
            case Refreshing:
                headerText.setText(context.getResources().getString(R.string.common_refreshing));
                // Starts and shows the animation here as well as in onRefreshStart, so the icon
                // loops whichever of the two callbacks runs first.
                loadingAnimation.start();
                refreshIcon.setImageDrawable(loadingAnimation);
                break;
            case ReleaseToRefresh:
                // Halts any animation still running; onMoving keeps drawing still frames while the
                // user holds the pull.
                loadingAnimation.stop();
                headerText.setText(context.getResources().getString(R.string.common_refresh_pull_down));
                break;
            case RefreshReleased:
                // Puts the animation drawable into the icon as soon as the pull is released,
                // before Refreshing starts it.
                refreshIcon.setImageDrawable(loadingAnimation);
                break;
            case RefreshFinish:
                headerText.setText(context.getResources().getString(R.string.common_refresh_release));
                break;
        }

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

}
