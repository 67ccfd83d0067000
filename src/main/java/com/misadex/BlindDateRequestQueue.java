/*
 * Singleton queue of incoming requests, shown one at a time as dialogs over the current activity.
 * A background TimerThread counts seconds and, every intervalSeconds, posts a message to the
 * handler, which calls showNextEntity on the handler's thread. addEntity puts the newest request
 * first and keeps at most two. showNextEntity drops expired requests, stays quiet on call screens
 * or a covered profile page, and shows a dialog that a 30-second countdown dismisses; each
 * dismissal resets the second counter.
 */
package com.misadex;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class BlindDateRequestQueue {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    public static volatile BlindDateRequestQueue instance;

    /**
     * A configured value that converts to 0 falls back to 5 seconds.
     */
    public long intervalSeconds;

    public BlindDateInfoDialog dialog;

    /**
     * Built with Handler(Callback) and no Looper, so it binds to the looper of the thread that
     * runs the constructor; getInstance must first be called on such a thread.
     */
    public Handler handler;

    public TimerThread timerThread;

    /**
     * Written by both TimerThread and the dismiss listener; a post happens when it reaches a
     * non-zero multiple of intervalSeconds.
     */
    public long elapsedSeconds;

    // 保持弹框两个
    public List<KXQBlindDateRequestEntity> entities = new ArrayList<>();

    public static BlindDateRequestQueue getInstance () {
        if (instance == null) {
            synchronized (BlindDateRequestQueue.class) {
                if (instance == null) instance = new BlindDateRequestQueue();
            }
        }

        return instance;
    }

    public BlindDateRequestQueue () {
        //未配置默认5秒
        intervalSeconds = StringUtils.toLong(ApplicationBase.getAfterBean().getAccost_show_times());
        if (intervalSeconds == 0) {
            intervalSeconds = 5;
        }
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                showNextEntity();
                return false;
            }
        });
        elapsedSeconds = 0;
        timerThread = new TimerThread();
        timerThread.start();
    }

    /**
     * When the queue was empty and no dialog shows, the counter is set one short of the interval.
     * With an interval of 5 it becomes 4, the next tick raises it to 5 and posts about a second
     * later.
     */
    public void addEntity (KXQBlindDateRequestEntity entity) {
        if (entities.size() > 0) {
            //弹框中
            entities.add(0, entity);
        } else {
            entities.add(0, entity);
            //没弹框并且不是弹框中
            if ((dialog == null || !dialog.isShowing())) {
                AppLog.error("addSequenceData---------------1");
                elapsedSeconds = intervalSeconds - 1;
            }
            // The ticker is null once it has stopped on an empty queue, also while a dialog still
            // shows, so it is restarted here.
            if (timerThread == null) {
                AppLog.error("addSequenceData---------------2");
                timerThread = new TimerThread();
                timerThread.start();
            }
        }
        // A third entry pushes out the oldest one at index 2.
        if (entities.size() > 2) {
            entities.remove(2);
        }
    }

    public final void showNextEntity () {

        try {
            // An empty queue stops the ticker and nulls it, and addEntity then starts a new one.
            if (entities.size() == 0) {
                timerThread.interrupt();
                timerThread = null;
                return;
            }
            // While a dialog is up nothing is taken; the head waits for a later post.
            if (dialog != null && dialog.isShowing()) return;

            if (ActivityTracker.getInstance().getCurrentActivity() !=null && ActivityTracker.getInstance().getCurrentActivity().get() != null) {

                Activity activity = ActivityTracker.getInstance().getCurrentActivity().get();
                //处于语音视频通话页
                if (activity instanceof AudioChatActivity || activity instanceof RTCStreamingActivity || activity instanceof VideoChatActivity) return;
                //处于个人主页,并且浮层显示
                if (activity instanceof UserInfoDetailActivity && ((UserInfoDetailActivity) activity).detailFragment != null && ((UserInfoDetailActivity) activity).detailFragment.overlayView != null && ((UserInfoDetailActivity) activity).detailFragment.overlayView.getVisibility() == View.VISIBLE) return;
                if (entities.size() > 0) {
                    KXQBlindDateRequestEntity entity = entities.get(0);// 获取队列中的一个对象
                    //超过有效时间
                    if ((entity.getTime() + entity.getExpire_times()) * 1000L < System.currentTimeMillis()) {
                        entities.remove(0);
                        return;
                    }
                    boolean isShowDialog = true;
                    //在个人页
                    if (activity instanceof UserInfoDetailActivity && TextUtils.equals(entity.getUserid(), ((UserInfoDetailActivity) activity).userId)){
                        isShowDialog = false;
                        //发送事件
                        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_00105", entity));
                        entities.remove(0);
                    }
                    //弹框
                    if (isShowDialog) {
                        dialog = new BlindDateInfoDialog(activity);
                        dialog.setEntity(entity);
                        // Dismissal resets the counter to 0, so the next attempt is a full
                        // interval later.
                        dialog.setDismissListener(new OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                                countDownTimer.cancel();
                                elapsedSeconds = 0;
                            }
                        });
                        entities.remove(0);
                        countDownTimer.start();
                        dialog.showWithMode(false);
                    }
                }
                if (entities.size() > 2) {
                    entities.remove(2);
                }
            }

        } catch (Exception ignored) {
        }

    }

    /**
     * Runs 30 seconds, ticking each second; only onFinish acts, dismissing a dialog that is still
     * showing.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(30000L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {}

        @Override
        public void onFinish() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    public class TimerThread extends Thread {


        @Override
        public void run() {
            super.run();
            try {
                while (true) {
                    elapsedSeconds ++;
                    Thread.sleep(1000);
                    // The non-zero check stops a post when the counter is 0.
                    if (elapsedSeconds % intervalSeconds == 0 && elapsedSeconds != 0) {
                        handler.sendMessage(new Message());
                    }
                }
            } catch (InterruptedException e) {
    //            ignore
            }
        }
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }
}
