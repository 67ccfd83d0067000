/*
 * Tells single taps, double taps and long presses apart on one Handler and reports them to a
 * ClickCallback. ACTION_DOWN schedules a long-press check after the system timeout, and ACTION_UP
 * counts a tap and schedules a check after clickDelay. It returns false, so the view still
 * receives each event.
 */
package com.misadex;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorrerel.tools.AppLogs;

public class TouchClickListener implements View.OnTouchListener
{
    public int clickCount = 0;
    public ClickCallback callback;
    public Handler handler;
    public boolean pressed = false;
    public boolean longPressed = false;
    /**
     * Static, so changing it affects every instance. Two ups 200 ms apart leave clickCount at 2
     * when the first check runs 300 ms after the first up, giving doubleClick.
     */
    public static int clickDelay = 300; //点击的时间

    public TouchClickListener(ClickCallback callback)
    {
        this.callback = callback;
        handler = new Handler();
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event)
    {
        //按下事件
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            pressed = true;
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    AppLogs.printLog("是否按住pressing:" + pressed);
                    // pressed is cleared by up or cancel, so only a finger still down after the
                    // timeout counts as a long press.
                    if (pressed)
                    {
                        longPressed = true;
                        callback.longClick(event);
                    }
                }
            }, ViewConfiguration.getLongPressTimeout());
        }
        //抬起事件
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            pressed = false;
            AppLogs.printLog("是否此次抬起属于长按:" + longPressed);
            // An up that ends a long press is not counted as a tap.
            if (!longPressed)
            {
                clickCount += 1;
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (clickCount == 1)
                        {
                            callback.oneClick(event);
                        } else if (clickCount == 2)
                        {
                            callback.doubleClick(event);
                        }
                        // Removing all pending callbacks drops the later checks from the same
                        // burst, so a double tap fires once. Three quick taps match no branch and
                        // fire nothing.
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;
                    }
                }, clickDelay);
            }
            longPressed = false;
        }
        //取消事件
        if (event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            pressed = false;
            longPressed = false;
        }
        return false;
    }

    public interface ClickCallback
    {
        void oneClick(MotionEvent event);

        void doubleClick(MotionEvent event);

        void longClick(MotionEvent event);
    }
}
