/*
 * Detects the soft keyboard opening and closing by checking the bottom edge of the window's
 * visible frame on each global layout pass of the activity's decor view. The first pass only
 * records that bottom edge. Later passes compare against it and report a drop or rise of more than
 * 200 pixels, then store the new value. Passing a null listener unregisters the layout listener,
 * and setting a listener afterwards does not register it again.
 */
package com.misadex;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘监听
 */
public class SoftKeyBoardWatcher {

    public View decorView;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public SoftKeyBoardWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int bottom = rect.bottom;
                // lastBottom starts at 0, so the first pass only sets the baseline and sends no
                // callback.
                if (lastBottom == 0) {
                    lastBottom = bottom;
                    return;
                }
                if( lastBottom == bottom ){
                    // 如果相等 不处理
                    return;
                }
                // For lastBottom 1920 and bottom 1100, the 820 drop is reported as shown with
                // height 820. Changes of 200 or less leave lastBottom as it is, so small shifts
                // are still measured against the old baseline.
                if (lastBottom - bottom > 200) {
                    // 键盘弹出了
                    if( listener != null ){
                        listener.onKeyboardShown( lastBottom - bottom );
                    }
                    lastBottom = bottom;
                } else if ((bottom - lastBottom) > 200) {
                    // 键盘收起了
                    if( listener != null ){
                        listener.onKeyboardHidden( bottom - lastBottom );
                    }
                    lastBottom = bottom;
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public int lastBottom;
    public OnSoftKeyBoardChangeListener listener;

    @Deprecated
    public static void attach(Activity act, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardWatcher watcher = new SoftKeyBoardWatcher(act);
        watcher.setOnSoftKeyBoardChangeListener(listener);
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
        if(listener == null){
            // listener 设置为 null 表示取消使用了
            if( decorView != null
                    && decorView.getViewTreeObserver().isAlive() ){
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }
}
