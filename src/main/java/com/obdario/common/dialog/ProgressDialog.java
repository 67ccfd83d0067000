/*
 * A loading dialog with a circular progress indicator. showTimed shows the dialog and starts a
 * Timer whose ticks are posted as messages to ProgressHandler. Each tick raises progress by one
 * until it reaches 80, and then the timer stops. dismiss stops the timer, fills the circle to its
 * maximum and closes the window 500 ms later. onStop also stops the timer and clears duration.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.view.CircleProgress;
import com.obdario.control.tools.AppLogs;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 进度条加载对话框
 */
public class ProgressDialog extends Dialog {

    public CircleProgress circleProgress;
    public Window         window;
    public TextView       descView;
    public float          progress;
    public long           duration;
    public Timer          timer;
    public TimerTask      timerTask = null;
    /**
     * Created without a Looper argument, so messages are handled on the thread that constructed
     * the dialog and the view can be updated from there.
     */
    public ProgressHandler handler = new ProgressHandler();

    public static final int INITIAL_PROGRESS = 70;
    public class ProgressHandler extends Handler {
        public static final int MSG_PROGRESS = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PROGRESS) {
                // Progress starts at 0 and climbs by one per tick, then holds at 80. For example,
                // with a 50 ms interval it reaches 80 after 80 ticks, about 4 seconds; the next
                // tick stops the timer.
                if (progress < 80) {
                    progress++;
                    circleProgress.setValue(progress);
                } else {
                    stopTimer();
                }
            }
        }
    }

    public ProgressDialog(Context context) {
        super(context, R.style.loading_dialog);
        View contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.progress_dialog, null);
        initView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        window = getWindow();
        // Centered vertically and sized to its content, which overrides the MATCH_PARENT params
        // given to setContentView.
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View contentView) {
        circleProgress = contentView.findViewById(R.id.circleProgress);
        descView = contentView.findViewById(com.makx.liv.R.id.tv_desc);
    }

    @Override
    public void dismiss() {
        // The timer is stopped first so no later tick can overwrite the full value set on the next
        // line.
        stopTimer();
        circleProgress.setValue(circleProgress.getMaxValue());
        // The close is delayed 500 ms so the filled circle is visible before the window goes.
        circleProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception thrown by the delayed close is ignored.
                try { ProgressDialog.super.dismiss(); } catch (Exception e) { }
            }
        }, 500);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
        duration = 0;
        AppLogs.log("Alex", "progress_onStop");
    }

    private void startTimer(long interval) {
        // duration is recorded even when the interval is zero or negative, but in that case no
        // timer is scheduled.
        duration = interval;
        if (duration > 0) {
            // Any running timer is cancelled first, so only one timer ever drives the progress.
            stopTimer();
            timer = new Timer("progress");
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the update is handed to the
                    // handler rather than touching the view here.
                    Message message = handler.obtainMessage();
                    message.what = ProgressHandler.MSG_PROGRESS;
                    handler.sendMessage(message);
                }
            };
            // Delay 0 means the first tick fires immediately, then one every interval
            // milliseconds.
            timer.schedule(timerTask, 0, interval);
        }
    }

    public void showTimed(long interval) {
        // The dialog is shown before the timer starts, so the first tick arrives while it is on
        // screen.
        show();
        startTimer(interval);
    }

    public void setDuration(long duration) {
        // This only stores the value and does not start or change a timer; only showTimed starts
        // one.
        this.duration = duration;
    }

    public CircleProgress getCircleProgress() {
        return circleProgress;
    }

    public long getDuration() {
        return duration;
    }

    private void stopTimer() {
        // Both references are nulled so repeated calls from dismiss, onStop and startTimer do
        // nothing.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }

        if(timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
