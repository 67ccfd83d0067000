/*
 * Runs requests to switch mix push on or off one at a time, in submission order, on a handler
 * created on first use. submitRequest queues a SwitchTask, and scheduleNext posts a step that,
 * under the instance lock, starts the head task only when none is running. runTask needs a
 * logged-in SDK. Enabling asks AdRequest2 for a token under a 30-second timeout and commits the
 * token to the server; disabling sends an empty token for the current push type. Outcomes are
 * reported through finishTask, which replies to the caller's Transaction with a result code and
 * schedules the next task.
 */
package com.netease.nimlib.mixpush;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.SdkStatus;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.log.core.base.CoreLog;
import com.netease.nimlib.mixpush.model.MixPushToken;
import com.netease.nimlib.mixpush.platform.AdRequest2;
import com.netease.nimlib.mixpush.request.MixPushTokenRequest;
import com.netease.nimlib.packet.PacketDispatcher;
import com.netease.nimlib.packet.PushSettings;
import com.netease.nimlib.packet.callback.ResponseCallback;
import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.thread.handler.HandlerFactory;
import com.netease.nimlib.transaction.Transaction;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * 多类型推送开关切换管理
 */
public class MixPushSwitchManager {

    /**
     * Requests waiting to run, in submission order; only the step posted by scheduleNext takes
     * from it, one at a time.
     */
    private final Queue<SwitchTask> pendingTasks = new LinkedList<>();

    /**
     * The task in progress, or null when idle; while it is set, scheduleNext starts nothing else.
     */
    private SwitchTask runningTask;

    private Handler handler;

    /**
     * Posts the start step to the handler instead of running it inline, so submitRequest and
     * finishTask return before the next task begins.
     */
    private void scheduleNext() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (MixPushSwitchManager.this) {
                    // Checking and taking the head inside the lock keeps two posted steps from
                    // starting two tasks at once.
                    if (runningTask == null && !pendingTasks.isEmpty()) {
                        runningTask = pendingTasks.poll();
                        runTask();
                    }
                }
            }
        });
    }

    /**
     * Drives runningTask to a result: failures found here finish at once, otherwise the task
     * finishes later from a token, timeout or server callback.
     */
    private synchronized void runTask() {
        if (runningTask == null) {
            CoreLog.d("MixPushSwitchManager", "runTask but runningTask is null");
            return;
        }

        // Result code 1 means offline; a switch is only attempted while logged in.
        if (SdkStatus.getStatusCode() != StatusCode.LOGINED) {
            NimLog.logMixPush((runningTask.enable ? "enable" : "disable") + " mix push failed, reason: offline");
            finishTask(1);
            return;
        }

        // One permit, taken before sending and released in onResponse; tryAcquire stops waiting
        // after 30 seconds.
        final Semaphore semaphore = new Semaphore(1);
        // The current push type; in the enable flow 0 means no supported type and finishes with
        // code 2.
        final int counter = MixPushState.getPushType();

        if (runningTask.enable) {
            // enable 流程------------------------------------------------------------------------------
            NimLog.logMixPushStep("enable mix push begin...");
            // 检测配置方案是否支持
            if (counter == 0) {
                NimLog.logMixPush("enable mix push failed, reason: unsupport");
                finishTask(2);
                return;
            }

            // Captured so onToken can tell whether its own task is still the running one.
            final SwitchTask task = runningTask;
            final TokenCallback tokenCallback = new TokenCallback() {
                @Override
                public void onToken(@Nullable MixPushToken token) {
                    // finishTask also clears timeoutTask, so a token that arrives after the
                    // timeout or any other finish is dropped, as is one meant for an earlier task.
                    if (timeoutTask == null || runningTask != task) {
                        // 已经超时
                        return;
                    }

                    // Cancels the pending timeout so it cannot also finish this task.
                    getHandler().removeCallbacks(timeoutTask);
                    timeoutTask = null;

                    // A null or empty token finishes with code 3 instead of being sent.
                    if (token != null && !token.isEmpty()) {
                        // 拿到 token 后提交服务器存档
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                // 等待成功后才能进行下次提交
                                try {
                                    semaphore.tryAcquire(30, TimeUnit.SECONDS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Commits the token to the server; the outcome arrives
                                // asynchronously in onResponse.
                                PacketDispatcher.getInstance().send(new ResponseCallback(new MixPushTokenRequest(token)) {
                                    @Override
                                    public void onResponse(BaseResponse response) {
                                        NimLog.logMixPush("commit mix push token on result");

                                        // 可以进行下次提交
                                        semaphore.release();

                                        // Only an HTTP-OK reply saves the token locally and marks
                                        // mix push enabled; otherwise the server code is just
                                        // logged.
                                        if (response.isHttpOk()) {
                                            // 存档成功
                                            MixPushToken.save(token);
                                            PushSettings.setMixPushEnabled(true);
                                            NimLog.logMixPush("enable mix push success");
                                        } else {
                                            NimLog.logMixPush("enable mix push failed, error code=" + response.getResponseCode());
                                        }
                                        // The server's response code becomes the task result
                                        // either way, so callers see it alongside the local codes
                                        // 1, 2, 3 and 8.
                                        finishTask(response.getResponseCode());
                                    }
                                });
                            }
                        });
                    } else {
                        // token 为空则失败
                        NimLog.logMixPush("enable mix push failed, reason: token null");
                        finishTask(3);
                    }
                }
            };

            // 超时处理
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    NimLog.logMixPush("enable mix push time out");
                    finishTask(8);
                }
            };
            // 30 * 1000 = 30000 ms; if no token is handled within 30 seconds, the task finishes
            // with code 8.
            getHandler().postDelayed(timeoutTask, 30 * 1000);

            // 开始进行token申请
            MixPushConfig mixPushConfig = NimContext.getOptions().mixPushConfig;
            Context context = NimContext.getContext();
            // With autoSelectPushType on, AdRequest2 picks the type itself; otherwise the type
            // read into counter is requested.
            if (mixPushConfig != null && mixPushConfig.autoSelectPushType) {
                // 自动选择推送类型
                AdRequest2.requestToken(context, tokenCallback);
            } else {
                AdRequest2.requestToken(context, counter, tokenCallback);
            }
        } else {
            // disable 流程------------------------------------------------------------------------------
            NimLog.logMixPushStep("disable mix push begin...");

            // disable 分之只需要重置本地存储的pushType
            final String typeName = PushTypes.toName(counter);
            // A token with an empty string for the current type is what the server receives to
            // reset mix push; the name comes from PushTypes.toName.
            final MixPushToken token = new MixPushToken(counter, typeName, "");

            // 通知服务器，重置多类型推送
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // 等待成功后才能进行下次提交
                    try {
                        // Same bounded 30-second wait on the semaphore as in the enable flow.
                        semaphore.tryAcquire(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    PacketDispatcher.getInstance().send(new ResponseCallback(new MixPushTokenRequest(token)) {
                        @Override
                        public void onResponse(BaseResponse response) {
                            // 可以进行下次提交
                            semaphore.release();

                            NimLog.logMixPush("commit mix push token on result");
                            if (response.isHttpOk()) {
                                // On success the local push type, saved token and enabled flag are
                                // all cleared.
                                MixPushState.reset();
                                MixPushToken.save(null);
                                PushSettings.setMixPushEnabled(false);
                                NimLog.logMixPush("disable mix push success");
                            } else {
                                NimLog.logMixPush("disable mix push failed, error code=" + response.getResponseCode());
                            }
                            // As in the enable flow, the server code is the result whether or not
                            // the reset succeeded.
                            finishTask(response.getResponseCode());
                        }
                    });
                }
            });
        }

    }

    /**
     * The armed enable timeout, set just before the token request is made.
     */
    private Runnable timeoutTask = null;

    /**
     * Creates the handler from the SDK context on first use and reuses it afterwards.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = HandlerFactory.create(NimContext.getContext());
        }

        return handler;
    }

    /**
     * Queues the switch and triggers scheduling; the callback later receives the result code
     * through finishTask.
     */
    public void submitRequest(boolean enable, Transaction callback) {
        pendingTasks.offer(new SwitchTask(enable, callback));
        scheduleNext();
    }

    /**
     * Replies to the running task's callback with responseCode, clears runningTask, then schedules
     * the next task; with no running task it only logs.
     */
    private synchronized void finishTask(int responseCode) {
        if (runningTask == null) {
            CoreLog.d("MixPushSwitchManager", "replyTask but runningTask is null");
            return;
        }

        timeoutTask = null;
        if (runningTask != null && runningTask.callback != null) {
            // setResult then reply hands the code to the caller's Transaction, for example 8 after
            // a timeout or 1 when offline.
            runningTask.callback.setResult(responseCode).reply();

            NimLog.logMixPushStep((runningTask.enable ? "enable" : "disable") + " mix push end");
        } else {
            String text = (runningTask == null ? "null" :
                    String.format("[%s, %s]", runningTask.enable, runningTask.callback));
            NimLog.logMixPush("runningTask with null: " + text);
        }
        // Must be cleared before scheduleNext, whose posted step starts a task only when
        // runningTask is null.
        runningTask = null;
        scheduleNext();
    }

    /**
     * All switch requests go through this one instance, so they share the same queue and lock.
     */
    public static MixPushSwitchManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The instance is created when getInstance first loads this holder class.
     */
    private static class SingletonHolder {
        private static final MixPushSwitchManager INSTANCE = new MixPushSwitchManager();
    }

    /**
     * One queued request: the wanted on/off state and the Transaction to reply to, which may be
     * null, in which case finishTask only logs.
     */
    private class SwitchTask {

        private final boolean enable;

        private final Transaction callback;

        private SwitchTask(boolean enable, Transaction callback) {
            this.enable = enable;
            this.callback = callback;
        }
    }
}
