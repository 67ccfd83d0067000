/*
 * Moves the gift dialog when the soft keyboard opens or closes. On show it centers the content
 * view only horizontally, pads the scroll view 10 px top and bottom, and schedules
 * ScrollToBottomTask through the activity's delay runner. On hide it restores full centering and
 * zero padding. The content view's parent must be a LinearLayout, since its layout params are cast
 * to LinearLayout.LayoutParams.
 */
package com.obdario.chat.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;

/**
 * 键盘弹出/收起时调整礼物弹窗的位置
 */
public class GiftResizeListener extends AutoHeightLayout.KeyboardResizeListener {
    public final GiftDetailActivity activity;
    public final View contentView;
    public final ScrollView scrollView;

    public GiftResizeListener(GiftDetailActivity activity, View contentView, ScrollView scrollView) {
        this.activity = activity;
        this.contentView = contentView;
        this.scrollView = scrollView;
    }

    @Override
    public void onKeyboardShown(int height) {
        super.onKeyboardShown(height);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        contentView.setLayoutParams(params);
        scrollView.setPadding(0, 10, 0, 10);
        activity.executeDelayTask(new ScrollToBottomTask(this));
    }

    @Override
    public void onKeyboardHidden(int height) {
        super.onKeyboardHidden(height);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        contentView.setLayoutParams(params);
        scrollView.setPadding(0, 0, 0, 0);
    }
}
