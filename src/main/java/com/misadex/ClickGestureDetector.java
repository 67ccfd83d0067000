/*
 * Turns raw touch events on a view into long-press, single-click and double-click callbacks. A
 * down event schedules a check 900 ms later that fires a long press only if the finger is still
 * down; an up that did not end a long press bumps a click counter and schedules a check after
 * DOUBLE_CLICK_INTERVAL that reports one or two clicks and resets. The pressing, long-press and
 * count fields are shared between onTouch and these delayed runnables on one Handler.
 */
package com.misadex;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.dorrerel.tools.AppLogs;

public class ClickGestureDetector implements View.OnTouchListener {
    // 双击的时间的阈值，可以根据实际情况进行调整
    public static int DOUBLE_CLICK_INTERVAL = 300;
    public int clickCount = 0;
    public Handler handler;
    // 是否按住
    public boolean isPressing = false;
    // 此次抬起是否属于长按
    public boolean isLongClicked = false;
    public TouchCallback callback;

    public interface TouchCallback {
        void longClick(MotionEvent event);

        void oneClick(MotionEvent event);

        void doubleClick(MotionEvent event);
    }


    public ClickGestureDetector(TouchCallback callback) {
        this.callback = callback;
        // The no-argument Handler binds to the constructing thread's Looper, so the detector must
        // be created on a thread that has one, such as the main thread.
        handler = new Handler();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isPressing = true;
            // The event is copied with obtain because the framework may reuse the original after
            // onTouch returns; the copy is what the long-press callback receives.
            final MotionEvent downEvent = MotionEvent.obtain(event);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLogs.printLog("\u662f\u5426\u6309\u4f4fpressing:" + isPressing);
                    if (isPressing) {
                        // 这里是长按的回调,不会触发单击和双击回调
                        isLongClicked = true;
                        callback.longClick(downEvent);
                    }
                }
            }, 900);
        }


        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            isPressing = false;
        }


        if (event.getAction() == MotionEvent.ACTION_UP) {
            isPressing = false;
            final MotionEvent upEvent = MotionEvent.obtain(event);
            AppLogs.printLog("\u662f\u5426\u6b64\u6b21\u62ac\u8d77\u5c5e\u4e8e\u957f\u6309:" + isLongClicked);
            if (!isLongClicked) {
                //不是长按事件才会处理双击方法
                // 增加双击计数
                clickCount++;
                // 处理双击或单击的逻辑
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Two taps within 300 ms both increment clickCount before the first
                        // runnable runs, so it sees 2 and reports a double click; its
                        // removeCallbacksAndMessages(null) then drops the second tap's runnable
                        // and any pending long-press check. Three quick taps give 3, which reports
                        // nothing but still resets.
                        if (clickCount == 1) {
                            // 这里是单击的回调
                            callback.oneClick(upEvent);
                        } else if (clickCount == 2) {
                            // 这里是双击的回调
                            callback.doubleClick(upEvent);
                        }
                        // 清空计数和移除延时任务
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;
                    }
                }, DOUBLE_CLICK_INTERVAL);
            }
            // Cleared on every up, so only the up that ends a long press skips click counting.
            isLongClicked = false;
        }


        // Returning true consumes every event, so the view's own click listener does not also run.
        return true;
    }


}
