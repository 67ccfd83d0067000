/*
 * Screen for recording, replaying and submitting a short spoken self-introduction, with a random
 * prompt text shown to read aloud. Taps and long presses on the record control go through a
 * permission check into startOrStopRecording, which starts recording, stops it or toggles
 * playback. One of two recorder back ends is picked from a saved preference, and both report
 * through callbacks that post numbered messages to recordHandler, so all UI changes run in
 * handleRecordMessage. While a finished recording is still being encoded, back, retry, play and
 * submit are queued in pendingAction and replayed once the result message arrives.
 */
package com.obdario.me.view.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.SingsoundConfBean;
import com.obdario.me.view.view.RecordTouchView;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.view.BaseObdaRioActivity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.misadex.ToastUtil2;
import com.misadex.StreamUtils;
import com.misadex.AppLog;
import com.misadex.ActionCallback;
import com.misadex.ActionCallback2;
import com.misadex.PermissionCallback;
import com.misadex.BuglyHelper;
import com.misadex.BroadcastActions;
import com.misadex.ListUtils;
import com.misadex.PrefsUtils;
import com.misadex.PermissionUtils;
import com.misadex.UserProfileView;
import com.misadex.MessageSoundManager;
import com.misadex.DeviceUtils2;
import com.misadex.AudioRecorder;
import com.misadex.AudioRecordChecker;
import com.misadex.SingsoundView;
import com.misadex.PermissionUtils2;
import com.misadex.CustomObdarioDialog;
import com.misadex.CommonUtils;
import com.misadex.StatusBarUtil;
import com.misadex.ProfilePresenter;
import com.misadex.ApiError;
import com.misadex.ClickUtils;
import com.misadex.FloatLiveManager;
import com.misadex.AppInfo2;
import com.misadex.WeakHandler;
import com.misadex.ResUtil;
import com.misadex.StringUtils2;
import com.misadex.ObjectUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * Activity reached through its router path; it is also the SingsoundView that receives the config
 * bean and its presenter from the profile presenter.
 */
@Route(path = "/app/UserSignatureAudioActivity")
public class UserSignatureAudioActivity extends BaseObdaRioActivity implements SingsoundView{
    public RensaVioSVGAImageView audioPlaySvga, recordingSvga;
    public TextView contentText;
    public TextView nextText;
    public RecordTouchView touchView;
    public RoundProgressBar recordProgressBar;
    public TextView recordTextView;
    public ImageView selectRecordingImage;
    public ImageView recordImage;
    public TextView timeTipText;
    public TextView againText;
    public TextView saveText;
    public CommonTitleView titleBar;
    public AnimatorSet progressAnimator,resetProgressAnimator;
    public AnimatorSet recordStartAnimator;
    /**
     * True while one of the 300 ms animator sets runs; handleRecordClick ignores taps until an
     * animator's end callback clears it.
     */
    public boolean animationRunning;

    public UserProfileView presenter;
    public RxPermissions rxPermissions;
    /**
     * Maximum recording length in milliseconds, also used as the progress bar's max; showConfig
     * replaces it with the configured seconds times 1000.
     */
    public int maxRecordTime = 3 * 60 * 1000; //最大录制时间
    /**
     * Minimum accepted length in seconds, compared against second counts such as timeLength and
     * totalTime / 1000.
     */
    public int minRecordTime = 5; //最小录制时间
    /**
     * Elapsed recording time in milliseconds, written by the recorder progress callbacks and read
     * when a stop or finish message is handled.
     */
    public long totalTime;

    public SingsoundConfBean singsoundConfig;
    /**
     * Both handlers take the activity as their target and forward to it only if that target is
     * still an instance of this class.
     */
    public ProgressHandler progressHandler = new ProgressHandler(this);
    public RecordHandler recordHandler = new RecordHandler(this);
    public ArrayList<String> sloganList = new ArrayList<String>();
    public String currentContent;
    public boolean isRecording = false;
    public boolean isPlaying = false;

    public MessageSoundManager audioController = new MessageSoundManager();
    /**
     * Path of the kept recording; an empty value means there is nothing to replay or submit, and
     * several branches test for that.
     */
    public String voicePath = "";
    /**
     * Length of the kept recording in whole seconds, taken from the finish message.
     */
    public long timeLength = 0;
    public boolean autoPlayEnabled = true;
    /**
     * Lets only the first max-length message stop recording, because the progress callbacks keep
     * posting that message once the limit is reached.
     */
    public boolean canStopRecord = true;
    /**
     * Set when recording stops and cleared when the file result (message 3) arrives; while set,
     * user actions are deferred.
     */
    public boolean isEncoding = false;
    /**
     * Action deferred during encoding: 1 back, 2 retry, 3 play or pause, 4 submit; -1 means none
     * has been queued.
     */
    public int pendingAction = -1;
    /**
     * Marks that the wait dialog is showing for a deferred action, so message 3 knows to dismiss
     * it and run pendingAction.
     */
    public boolean showLoading = false;
    /**
     * Cached result of the microphone probe so it does not run on every tap; onResume and onStop
     * clear it so it is checked again.
     */
    public boolean hasRecordPermission = false;

    /**
     * Wires every click handler after the views are bound; initViews must already have run because
     * every listener here is set on those views.
     */
    @Override
    public void initDatas() {
        super.initDatas();
        rxPermissions = new RxPermissions(this);
        // The instance is not kept here; presenter.showEmpty() below reads the field set only by
        // setPresenter, so that call must have happened by then.
        new ProfilePresenter(this);

        String title = ApplicationBase.getAfterBean().getSignsound_title();
        title = StringUtils2.isBlank(title) ? "" : title;
        titleBar.getTv_title().setText(title);
        titleBar.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        presenter.showEmpty();
        // 重新录制
        againText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // While encoding, the retry is queued as action 2 and runs from message 3 instead.
               if(deferActionIfEncoding(2)) return;
                resetRecordUi();
            }
        });
        // 录制/播放按钮
        touchView.setOnViewListener(new RecordTouchView.RecordTouchListener() {
            @Override
            public void onClick(View v, int index) {
                AppLog.debugTag(TAG, "点击事件");
                // Only index 2 of the touch view acts on a plain click.
                if (2 == index) {
                    handleRecordClick();
                }
            }

            @Override
            public void onLongClick(int state) {
                AppLog.debugTag(TAG, "长按事件,state:" + state);
                // Long press works as press-and-hold recording only while no recording is kept:
                // state 1 starts, and any other state stops only if a recording is in progress.
                if (StringUtils2.isBlank(voicePath)) {
                    if (1 == state) {
                        handleRecordClick();
                    } else {
                        if (isRecording) {
                            handleRecordClick();
                        }
                    }
                }
            }
        });
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContent(pickRandomSlogan());
            }
        });
        // 下一条
        nextText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the event unconsumed, so the click listener above still
                // picks a new prompt.
                return false;
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The fast-click guard keeps a double tap from sending two upload broadcasts.
                submitVoice();
            }
        });
        // Routes record and playback events from the MessageSoundManager back end into
        // audioEventListener.
        audioController.listener = audioEventListener;
    }


    @Override
    public int initContentView() {
        return R.layout.me_activity_user_signature_audio;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.setDarkStatusIcon(this);
        titleBar = (CommonTitleView) findViewById(R.id.titleBar);
        titleBar.getRel_commontitleView().setBackgroundResource(R.color.common_c_f5f6fa);
        contentText = (TextView) findViewById(R.id.textViewContent);
        nextText = (TextView) findViewById(R.id.textViewNext);
        touchView = (RecordTouchView) findViewById(R.id.touchView);
        recordTextView = (TextView) findViewById(R.id.textViewRecord);
        selectRecordingImage = (ImageView) findViewById(R.id.imageViewSelectRecording);
        recordImage = (ImageView) findViewById(R.id.imageViewRecord);
        recordProgressBar = (RoundProgressBar) findViewById(R.id.progressBarRecord);

        againText = (TextView) findViewById(R.id.tvSignatureAudioAgain);
        saveText = (TextView) findViewById(R.id.tvSignatureAudioSave);
        timeTipText = (TextView) findViewById(R.id.textViewTimeTip);
        audioPlaySvga = (RensaVioSVGAImageView) findViewById(R.id.svgaSignatureAudioPlay);
        recordingSvga = (RensaVioSVGAImageView) findViewById(R.id.svgaSignatureRecording);
    }

    @Override
    public void onBackPressed() {
        // Back while encoding is queued as action 1; message 3 calls this method again once
        // encoding is done.
        if(deferActionIfEncoding(1)){
            return;
        }
        // A kept recording needs confirmation before leaving; with none, the screen closes at
        // once.
        if (StringUtils2.isNotEmpty(voicePath)) {
            showExitConfirmDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null titleBar means initViews never ran, so none of the views touched below exist.
        if (titleBar == null) {
            return;
        }
        // Dropping queued messages keeps progress ticks and recorder results from reaching the
        // activity after it is gone.
        progressHandler.removeCallbacksAndMessages(null);
        recordHandler.removeCallbacksAndMessages(null);

        if (presenter != null) {
            presenter.detachView();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Stops whichever back end the preference selects, then detaches the AudioRecorder
        // listener so it no longer calls into this activity.
        startRecordingByConfig(false);
        AudioRecorder.getInstance().setListener(null);
        recordProgressBar = null;
        if (audioController != null) {
            stopAndResetAudio();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Keeps the screen on while visible and clears the cached microphone flag if the permission
     * was revoked while away.
     */
    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppLog.errorTag(TAG,"权限:"+ PermissionUtils2.checkPermission(this,Manifest.permission.RECORD_AUDIO));
        AppLog.errorTag(TAG,"权限2:"+ PermissionChecker.checkSelfPermission(this,Manifest.permission.RECORD_AUDIO));
        // Only a non-granted result resets the flag; a grant does not set it, which is left to
        // startOrStopRecording.
        if (PermissionUtils2.checkPermission(this, Manifest.permission.RECORD_AUDIO) != PermissionChecker.PERMISSION_GRANTED) {
            hasRecordPermission = false;
            AppLog.errorTag(TAG, "重置 hasRecordPermission:" + hasRecordPermission);
        }
        AppLog.errorTag(TAG, "hasRecordPermission:" + hasRecordPermission);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag on every stop makes the next tap probe the microphone again.
        hasRecordPermission = false;
        AppLog.errorTag(TAG, "hasRecordPermission:" + hasRecordPermission);

    }

    /**
     * 播放或者暂停声音
     */
    public final void playOrPauseVoice() {
        // Does nothing without a kept recording; otherwise it flips isPlaying and swaps icon, hint
        // text and animations. Stopping restores the full duration text, while starting lets
        // message 7 show elapsed time.
        AppLog.errorTag(TAG, "播放语音，voicePath：" + voicePath);
        if (StringUtils2.isNotEmpty(voicePath)) {
            recordImage.setVisibility(View.VISIBLE);
            if (isPlaying) {
                isPlaying = false;
                audioController.stopPlay();
                recordTextView.setText(StreamUtils.formatDuration(timeLength));
                recordImage.setImageResource(R.drawable.ic_hh_play);
                hideSvgaAnimations();
                timeTipText.setText("点击试听");
            } else {
                isPlaying = true;
                startPlayback(voicePath, timeLength);
                showRecordingAnimations(); // 同时显示两个动画
                timeTipText.setText("点击暂停");
                recordImage.setImageResource(R.drawable.ic_hh_pause);
            }
        }
    }

    /**
     * Both SVGA views play the same asset and share one parse call each.
     */
    public final void showRecordingAnimations() {
        playSvgaAnimation(recordingSvga);
        playSvgaAnimation(audioPlaySvga);
    }

    /**
     * 上传录制好的语音
     */
    public final void submitVoice() {
        // Without a network connection only an error toast is shown and the screen stays open.
        if(AppInfo2.isNetworkAvailable()){
            AppLog.debugTag(TAG, "timeLength:" + timeLength);
            // Submit during encoding is queued as action 4 and retried from message 3.
            if(deferActionIfEncoding(4)){
                return;
            }
            // Message 3 clears recordings shorter than minRecordTime, so a cleared path arrives
            // here with timeLength 0 and is refused.
            if (timeLength < minRecordTime) {
                ToastUtil2.showDefault("为了更好的展现自己，请录制" + minRecordTime + "秒以上的语音介绍");
                hideSvgaAnimations();
            } else {
                ToastUtil2.showDefault("正在上传中...");
                // 获取录制的声音结果
                Intent intent = new Intent(BroadcastActions.IICALL_SERVICE_NOTICE);
                // The result goes out as a broadcast with the file path and the length in seconds
                // as a string, after which the screen closes.
                intent.putExtra("event_tag", 10003);
                intent.putExtra("me_KEY_VOICE_PATH", voicePath);
                // 录音时间
                intent.putExtra("me_KEY_VOICE_TIME", String.valueOf(timeLength));
                ApplicationBase.appContext.sendBroadcast(intent);
                finish();
            }
        }else{
            ToastUtil2.showDefault(getResources().getString(R.string.http_network_error));
        }

    }

    /**
     * Without RECORD_AUDIO it shows the rationale dialog; a finished request continues to
     * startOrStopRecording, and the other callback clears the cached flag and asks again with flag
     * 1.
     */
    public final void requestAudioPermission(int flag) {
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            PermissionUtils2.showRxPermissionDialog(this, rxPermissions, permissions, flag, "会会需使用麦克风权限，以正常使用语音、视频等功能。", new PermissionCallback() {
                @Override
                public void onFinish() {
                    startOrStopRecording();
                }
            }, new ActionCallback2() {
                @Override
                public void onComplete() {
                    hasRecordPermission = false;
                    requestAudioPermission(1);
                }
            });
        } else {
            startOrStopRecording();
        }
    }

    /**
     * Called on a manual stop with the elapsed seconds: too short resets the UI and shows the
     * minimum-length toast; otherwise the recorded state is shown.
     */
    public final void handleRecordStopped(long duration) {
        if (duration < minRecordTime) {
            ToastUtil2.showDefault("为了更好的展现自己，请录制" + minRecordTime + "秒以上的语音介绍");
            hideSvgaAnimations();
            resetRecordUi();
        } else {
            // Exactly at the limit, e.g. 180 with the default 180000 ms, it calls
            // updateRecordProgress; isRecording is already false here, so that call cancels
            // progressAnimator instead of scheduling another tick.
            if (duration == maxRecordTime / 1000) {
                updateRecordProgress();
            }
            showRecordedState();
        }
    }

    /**
     * @param ACTION 1.返回 2.重新开始 3.播放/暂停 4.提交
     * @return 正在编码时返回true，等编码结束后再执行该操作
     */
    public boolean deferActionIfEncoding(int ACTION) {
        // Only the latest action is kept, so queuing retry after back runs only the retry when
        // encoding ends.
        AppLog.debugTag(TAG, "ACTION:" + ACTION + ",voiceEecoding:" + isEncoding);
        if (isEncoding) {
            pendingAction = ACTION;
            showLoading = true;
            showCustomizeDialog();
            waitDialog.setCancelable(false);
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string for an empty list, which showContent ignores, so the current prompt
     * stays.
     */
    public final String pickRandomSlogan() {
        if (ObjectUtils.isNotEmpty(sloganList)) {
            Random random = new Random();
            int i = random.nextInt(sloganList.size());
            return sloganList.get(i);
        }
        return "";
    }

    /**
     * Main-thread dispatcher for recordHandler messages; nothing runs once the activity is
     * finishing, because views may already be released.
     */
    public void handleRecordMessage(int what, Object obj) {
        if (isFinishing()) return;
        switch (what) {
            // Message 1, posted by either back end as recording starts, switches the UI into
            // recording mode and re-arms the max-length guard.
            case 1:
                // 开始录制
                AppLog.debugTag(TAG, "录音开始");
                canStopRecord = true;
                startRecording();
                break;
            // Message 5 comes from the playback callback for end states -1 and 2 and puts back the
            // play icon and full duration.
            case 5:
                AppLog.debugTag(TAG, "录音播放完成");
                isPlaying = false;
                recordImage.setVisibility(View.VISIBLE);
                recordTextView.setText(StreamUtils.formatDuration(timeLength));
                recordImage.setImageResource(R.drawable.ic_hh_play);
                hideSvgaAnimations();
                timeTipText.setText("点击试听");
                break;
            // Message 8 is the manual stop: encoding begins, and the elapsed milliseconds are
            // turned into seconds, e.g. 7400 becomes 7.
            case 8:
                isRecording = false;
                isEncoding = true;
                // totalTime is in milliseconds while handleRecordStopped compares seconds.
                long recordDuration = totalTime / 1000;
                handleRecordStopped(recordDuration);
                break;
            // Message 6 is the max-length stop; canStopRecord makes repeated 6 messages a no-op
            // after the first one.
            case 6:
                // 录制完成
                AppLog.debugTag(TAG, "录音自动结束取消,线程:" + Thread.currentThread().getName() + "，canStopRecord：" + canStopRecord);
                if (canStopRecord) {
                    canStopRecord = false;
                    isRecording = false;
                    isEncoding = true;
                    recordProgressBar.setProgress(maxRecordTime);
                    startRecordingByConfig(false);
                    showRecordedState();
                }
                break;
            // Message 3 carries the file path and elapsed milliseconds and ends encoding.
            case 3:
                Object[] data = (Object[]) obj;
                voicePath = data[0].toString();
                // Integer division drops the remainder, so 12345 ms gives timeLength 12.
                timeLength = (int)((Long)data[1]/1000);
                AppLog.debugTag(TAG, "录音结束,voicePath:" + voicePath + ",timeLength:" + timeLength + ",isRecording:" + isRecording + ",showLoaidng:" + showLoading);
                isRecording = false;
                isEncoding = false;
                // Recordings under the minimum are discarded here, so a later submit or play sees
                // no path.
                if (timeLength < minRecordTime) {
                    voicePath = "";
                    timeLength = 0;
                }

                // Replays the action queued by deferActionIfEncoding and dismisses the wait
                // dialog; with encoding cleared, the replayed call no longer defers.
                if (showLoading) {
                    if (1 == pendingAction) {
                        showLoading = false;
                        dismissCustomizeDialog();
                        onBackPressed();
                    } else if (4 == pendingAction) {
                        showLoading = false;
                        dismissCustomizeDialog();
                        submitVoice();
                    } else if (3 == pendingAction) {
                        showLoading = false;
                        dismissCustomizeDialog();
                        playOrPauseVoice();
                    } else if (2 == pendingAction) {
                        showLoading = false;
                        dismissCustomizeDialog();
                        resetRecordUi();
                    }
                }
                break;
            // Message 4 carries formatted elapsed recording time and is shown only while still
            // recording, so late ticks after a stop are dropped.
            case 4:
                AppLog.debugTag(TAG, "更新录音时间");
                String times = (String)obj;
                if (StringUtils2.isNotEmpty(times) && isRecording) {
                    AppLog.debugTag(TAG, "更新录音时间 times：" + times);
                    recordTextView.setText(times);
                }
                break;
            // Message 7 carries formatted playback time and is shown only while playing.
            case 7:
                String playTime = (String)obj;
                if (StringUtils2.isNotEmpty(playTime) && isPlaying) {
                    AppLog.debugTag(TAG, "更新播放音时间 times：" + playTime);
                    recordTextView.setText(playTime);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back end 1: recording through MessageSoundManager, whose events arrive in
     * audioEventListener.
     */
    public final void recordViaAudioController(boolean isStart) {
        if (isStart) {
            // Recording needs mounted external storage; otherwise only a toast is shown.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The UI switch to recording mode is queued before the recorder starts, so it runs
                // on the next pass of the main looper.
                recordHandler.sendMessage(recordHandler.obtainMessage(1));
                if (audioController != null && isPlaying) {// 正在播放
                    stopAndResetAudio();
                    isPlaying = false;
                    sendRecordStopMessage();
                }
                // Any earlier recording is stopped before a new one starts, which keeps a single
                // recorder running.
                if (audioController != null) {
                    audioController.stopRecord();
                }
                sendRecordStopMessage();
                if (audioController != null) {
                    audioController.startRecord();
                }
            } else {
                ToastUtil2.showDefault(ResUtil.getString(R.string.chating_media_error_nocard));
            }
        } else {
            if (audioController != null) {
                audioController.stopRecord();
            }
        }
    }

    /**
     * Back end 2: recording through the AudioRecorder singleton, started and stopped on worker
     * threads; its callbacks post messages to recordHandler.
     */
    public final void recordViaRecorderThread(boolean isStart) {
        AppLog.logDetail(TAG, "", "线程:" + Thread.currentThread().getName());
        if (isStart) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                recordHandler.sendMessage(recordHandler.obtainMessage(1));
                if (audioController != null && isPlaying) {
                    stopAndResetAudio();
                    isPlaying = false;
                }
                // The listener is set and recording is started on a new thread each time, so start
                // does not block the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AudioRecorder.getInstance().setListener(new AudioRecorder.RecordListener() {
                            @Override
                            public void onProgress(long totalTime) {
                                UserSignatureAudioActivity.this.totalTime = totalTime;
                                long recordDuration = UserSignatureAudioActivity.this.totalTime / 1000;
                                recordHandler.sendMessage(recordHandler.obtainMessage(4, StreamUtils.formatDuration(recordDuration)));
                                AppLog.debugTag(TAG, "mTotalTime:" + UserSignatureAudioActivity.this.totalTime);
                                // With the default 180000 ms, this fires on every progress tick
                                // from 180 s on; case 6 in handleRecordMessage acts on the first
                                // only.
                                if (recordDuration >= maxRecordTime / 1000) {
                                    recordHandler.sendMessage(recordHandler.obtainMessage(6));
                                }
                            }

                            @Override
                            public void onFinish(String path, boolean hasRecord) {
                                // A finish without recorded data is treated as a denied microphone
                                // and shows the settings hint instead of a result.
                                if (hasRecord) {
                                    Object[] data = {path,UserSignatureAudioActivity.this.totalTime};
                                    recordHandler.sendMessage(recordHandler.obtainMessage(3,data));
                                } else {
                                    PermissionUtils2.showPermissionDialog(UserSignatureAudioActivity.this, 2, "会会需要获取麦克风权限，才能录音。" + (DeviceUtils2.isVendorMatch(5) ? "\n\n请在安全中心-应用权限管理-会会-权限中开启相关权限" : "\n\n请在设置-应用-会会-权限中开启相关权限"), null);
                                }
                            }
                        });
                        AudioRecorder.getInstance().startRecording();
                    }
                }).start();

            } else {
                ToastUtil2.showDefault(ResUtil.getString(R.string.chating_media_error_nocard));
            }
        } else {
            AppLog.debugTag(TAG, "取消录音=====");
            // Clearing the guard first makes a late max-length message do nothing after a manual
            // stop.
            canStopRecord = false;
            // Stop runs off the main thread; exceptions from the recorder are only logged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AudioRecorder.getInstance().stopRecording();
                    } catch (Exception e) {
                        BuglyHelper.logWithTag("录音", "Recorder.getInstance().stopRecord() 异常" + e.getLocalizedMessage());
                    }
                }
            }).start();
        }
    }

    /**
     * Switches to the has-recording state: play icon, retry and save shown, progress cleared and
     * the prompt button usable again.
     */
    public void showRecordedState() {
        selectRecordingImage.setSelected(false);
        againText.setVisibility(View.VISIBLE);
        saveText.setVisibility(View.VISIBLE);
        timeTipText.setText("点击试听");
        recordProgressBar.setProgress(0);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        recordImage.setVisibility(View.VISIBLE);
        recordImage.setImageResource(R.drawable.ic_hh_play);
        // The reset animation's end callback clears animationRunning, so the record control
        // accepts taps again after about 300 ms.
        animateProgressReset();
        isRecording = false;
        nextText.setEnabled(true);
        nextText.setAlpha(1.0f);
        hideSvgaAnimations(); // 隐藏所有SVGA动画
    }

    /**
     * Discards the recording and restores the initial screen; the hint line shows the configured
     * slogan, or the built-in text with minRecordTime before any config arrives.
     */
    public void resetRecordUi() {
        AppLog.debugTag(TAG, "录音UI初始化状态");
        stopAndResetAudio();
        isPlaying = false;
        voicePath = "";
        timeLength = 0;
        recordProgressBar.setProgress(0);
        againText.setVisibility(View.GONE);
        saveText.setVisibility(View.GONE);
        isRecording = false;
        if (singsoundConfig != null) {
            setSloganText(singsoundConfig.getBottom_slogan());
        } else {
            setSloganText(getString(R.string.ms_me_recording_start, minRecordTime));
        }
        recordImage.setVisibility(View.VISIBLE);
        recordImage.setImageResource(R.drawable.ic_hh_record);

        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        animateProgressReset();
        nextText.setEnabled(true);
        nextText.setAlpha(1.0f);
        recordTextView.setText("");
    }

    /**
     * Entry point for record taps; fast clicks and taps during the 300 ms start or reset animation
     * are dropped before the permission check.
     */
    public final void handleRecordClick() {
        if (ClickUtils.isFastClick()) {
            AppLog.debugTag(TAG, "快速点击");
            return;
        }
        if (animationRunning) {
            AppLog.debugTag(TAG, "animationRunning：" + animationRunning);
            return;
        }

        requestAudioPermission(0);
    }

    /**
     * Run from message 1; progress ticks begin after 500 ms and then repeat every 100 ms through
     * updateRecordProgress.
     */
    public void startRecording() {
        animationRunning = true;
        progressHandler.sendEmptyMessageDelayed(0, 500);
        recordProgressBar.setProgress(0);
        selectRecordingImage.setSelected(true);
        animateProgressStart();
        againText.setVisibility(View.GONE);
        saveText.setVisibility(View.GONE);
        isRecording = true;
        timeTipText.setText(getResources().getString(R.string.ms_me_recording_stop));
        recordImage.setVisibility(View.GONE);
        nextText.setEnabled(false);
        nextText.setAlpha(0.5f);
        showRecordingAnimations(); // 同时显示两个动画
    }

    /**
     * Adds 100 to the progress per tick, so with 100 ms ticks the bar counts milliseconds against
     * a max of maxRecordTime, e.g. 600 ticks fill a 60000 bar.
     */
    public void updateRecordProgress() {
        int current = recordProgressBar.getProgress();
        current += 100;
        AppLog.debugTag(TAG, "current:" + current + ",isRecording:" + isRecording);
        // Once the kept length reaches the limit in seconds, the bar jumps straight to
        // maxRecordTime.
        if (timeLength >= (maxRecordTime / 1000)) {
            current = maxRecordTime;
            AppLog.debugTag(TAG, "最大值，录音自动结束，current:" + current + ",isRecording:" + isRecording);
        }
        // Ticks stop when recording ends or the bar passes its max; only then is progressAnimator
        // cancelled.
        if (current <= recordProgressBar.getMax() && isRecording) {
            recordProgressBar.setProgress(current);
            progressHandler.sendEmptyMessageDelayed(0, 100);
        } else {
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
        }
    }

    /**
     * Scaling from 1 to 1 leaves the bar's size unchanged, so the set works as a 300 ms timer
     * whose end clears animationRunning.
     */
    public final void animateProgressReset() {
        ObjectAnimator progressX = ObjectAnimator.ofFloat(recordProgressBar, "scaleX", 1f, 1f);
        ObjectAnimator progressY = ObjectAnimator.ofFloat(recordProgressBar, "scaleY", 1f, 1f);
        // The set is built once and restarted on later calls.
        if (resetProgressAnimator == null) {
            resetProgressAnimator = new AnimatorSet();
            resetProgressAnimator.setDuration(300);
            resetProgressAnimator.playTogether(progressX, progressY);
            resetProgressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animationRunning = false;
                }
            });
        }
        resetProgressAnimator.start();
    }

    /**
     * Sets animationRunning at once so taps during the start transition are ignored until the set
     * ends 300 ms later.
     */
    public final void animateProgressStart() {
        animationRunning = true;
        ObjectAnimator progressX = ObjectAnimator.ofFloat(recordProgressBar, "scaleX", 1f, 1f);
        ObjectAnimator progressY = ObjectAnimator.ofFloat(recordProgressBar, "scaleY", 1f, 1f);
        if (recordStartAnimator == null) {
            recordStartAnimator = new AnimatorSet();
            recordStartAnimator.setDuration(300);
            recordStartAnimator.playTogether(progressX, progressY);
            recordStartAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animationRunning = false;
                }
            });
        }
        recordStartAnimator.start();
    }


    /**
     * Applies the server config; a null bean leaves the defaults in place.
     */
    @Override
    public void showConfig(SingsoundConfBean bean) {
        if (bean == null) {
            return;
        }
        singsoundConfig = bean;
        // Prompts are appended, so each call adds its content to the existing list.
        sloganList.addAll(bean.getContent());
        // Config times are seconds; max becomes milliseconds, e.g. "60" gives 60000, and
        // non-numeric text makes Integer.parseInt throw NumberFormatException.
        maxRecordTime = Integer.parseInt(bean.getMax_time()) * 1000;
        minRecordTime = Integer.parseInt(bean.getMin_time());
        setSloganText(bean.getBottom_slogan());
        if (recordProgressBar != null) {
            // The bar max is set only here, so before a config arrives it keeps the value it was
            // created with.
            recordProgressBar.setMax(maxRecordTime);
        }
        // Only "1" shows the next-prompt button; showContent below makes it visible again whenever
        // it shows non-empty text.
        if ("1".equals(bean.getShow_next_button())) {
            nextText.setVisibility(View.VISIBLE);
        } else {
            nextText.setVisibility(View.INVISIBLE);
        }
        showContent(pickRandomSlogan());
    }

    @Override
    public void attachView(ApiError error) {

    }


    /**
     * Turns the speaker on according to autoPlayEnabled before playing the file through
     * MessageSoundManager.
     */
    public void startPlayback(String url, final Long duration) {
        CommonUtils.checkFirstPlay(this);
        audioController.setSpeakerOn(autoPlayEnabled);


        audioController.playFile(url);
    }

    /**
     * Empty text is ignored, so an empty prompt list leaves the screen unchanged.
     */
    public final void showContent(String content) {
        if (StringUtils2.isNotEmpty(content)) {
            currentContent = content;
            contentText.setText(content);
            nextText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(UserProfileView presenter) {
        this.presenter = presenter;
    }

    /**
     * Each message runs one progress step through updateRecordProgress, which schedules the next.
     */
    public static class ProgressHandler extends WeakHandler {

        public ProgressHandler(Object target) {
            super(target);
        }

        @Override
        public void onMessage(Message msg, Object target) {
            if (target instanceof UserSignatureAudioActivity) {
                ((UserSignatureAudioActivity) target).updateRecordProgress();
            }
        }
    }

    /**
     * Picks the back end from the saved "signsound_conf" value, "1" by default; any value other
     * than "1" or "2" does nothing.
     */
    public final void startRecordingByConfig(boolean isBegin) {
        String sign = PrefsUtils.getString("signsound_conf", "1");
        if ("1".equals(sign)) {
            recordViaAudioController(isBegin);
        } else if ("2".equals(sign)) {
            recordViaRecorderThread(isBegin);
        }
    }

    /**
     * Delivers recorder and player events, posted from callbacks and worker threads, to
     * handleRecordMessage on the handler's thread.
     */
    public static class RecordHandler extends WeakHandler {
        public RecordHandler(Object object) {
            super(object);
        }

        @Override
        public void onMessage(Message msg, Object target) {
            if (target instanceof UserSignatureAudioActivity) {
                ((UserSignatureAudioActivity) target).handleRecordMessage(msg.what, msg.obj);
            }
        }
    }

    /**
     * A null slogan is shown as empty text.
     */
    public final void setSloganText(String bottom_slogan) {
        timeTipText.setText(StringUtils2.nullToEmpty(bottom_slogan));
    }

    /**
     * Confirming closes the screen; cancel only closes the dialog and keeps the recording.
     */
    public final void showExitConfirmDialog() {
        CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setTitle("提示");
        dialog.setMessageWithService("已有录制好的语音哦，退出将会清除当前语音，是否确认退出");
        dialog.setCancelable(true);
        dialog.setButtonTexts("确定", "取消", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object par1, Object par2) {
                if (pick.equals(DialogEnum.DialogPick.ok)) {
                    finish();
                } else if (pick.equals(DialogEnum.DialogPick.cancel)) {
                }
            }
        });
        dialog.show();
    }

    /**
     * Gets microphone access from the cached flag or a fresh probe, then stops recording if one is
     * running, toggles playback if a recording is kept, or starts a new recording.
     */
    public final void startOrStopRecording() {
        boolean allowAudio = hasRecordPermission;
        AppLog.errorTag(TAG,"allowAudio:"+allowAudio);
        // If the probe throws, allowAudio stays true because it was set before the try.
        if (!allowAudio) {
            allowAudio = true;
            try {
                allowAudio = AudioRecordChecker.checkMicrophoneAvailable(this);
            } catch (Exception e) {
            }
        }

        if (allowAudio) {
            hasRecordPermission = true;
            // Ongoing voice or video use and a blocking floating room both stop the action here
            // without changing any state.
            if (CommonUtils.isVoiceOrVideoBusy()) {
                return;
            }
            if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                return;
            }
            // The stop path clears isRecording, posts message 8 for the UI and stops the active
            // back end.
            if (isRecording) {
                AppLog.debugTag(TAG, "isRecording");
                isRecording = false;
                recordHandler.sendEmptyMessage(8);
                startRecordingByConfig(false);
            } else {
                // Play or pause while encoding is queued as action 3.
                if(deferActionIfEncoding(3)){
                    AppLog.errorTag(TAG,"弹出？");
                    return;
                }
                if (StringUtils2.isNotEmpty(voicePath)) {
                    AppLog.debugTag(TAG, "开始播放录音");
                    playOrPauseVoice();
                } else {
                    AppLog.errorTag(TAG, "开始新的录音");
                    startRecordingByConfig(true);

                }
            }
        } else {
            // A failed probe clears the cache and sends the user to the permission settings
            // dialog.
            hasRecordPermission=false;
            PermissionUtils2.showPermissionDialog(this, 1, "会会需要获取麦克风权限，才能录音。" + "\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }


    // 播放 SVGA 动画
    public final void playSvgaAnimation(RensaVioSVGAImageView imageView) {
        // Decodes the asset through the shared parser; the view becomes visible and starts only
        // when decoding completes.
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(this);
        parser.decodeFromAssets("hh_audio_play.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setVideoItem(videoItem);
                imageView.startAnimation();
            }

            // Decode errors are ignored.
            @Override
            public void onError() {
            }
        });
    }

    // 停止播放并重置状态
    public void stopAndResetAudio() {
        // Also turns the speaker off and unselects the record image, so callers need not reset
        // them.
        audioController.stopPlay();
        audioController.setSpeakerOn(false);
        selectRecordingImage.setSelected(false);
        hideSvgaAnimations();
    }

    // 隐藏SVGA动画
    public final void hideSvgaAnimations() {
        // Only stops the animations; the views' visibility is not changed.
        audioPlaySvga.stopAnimation();
        recordingSvga.stopAnimation();
    }

    /**
     * Posts what 2 to recordHandler.
     */
    public final void sendRecordStopMessage() {
        recordHandler.sendEmptyMessage(2);
    }

    /**
     * Event sink for the MessageSoundManager back end; every UI effect is posted to recordHandler
     * except the isPlaying flag and the permission dialog.
     */
    public MessageSoundManager.SoundListener audioEventListener = new MessageSoundManager.SoundListener() {
        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread thread, boolean hasRecord) {
            // hasRecord false is treated as a denied microphone; otherwise the path and elapsed
            // milliseconds go out as message 3.
            if (hasRecord) {
                Object[] data = {thread.getWavPath(), totalTime};
                recordHandler.sendMessage(recordHandler.obtainMessage(3, data));
            } else {
                PermissionUtils2.showPermissionDialog(UserSignatureAudioActivity.this, 2, "会会需要获取麦克风权限，才能录音。" + (DeviceUtils2.isVendorMatch(5) ? "\n\n请在安全中心-应用权限管理-会会-权限中开启相关权限" : "\n\n请在设置-应用-会会-权限中开启相关权限"), null);
            }
        }

        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread thread, int playState) {
            switch (playState) {
                // -1 has no break and falls through to 2, so both end states reset playback
                // through message 5.
                case -1:
                    // 音频播放结束
                case 2:
                    AppLog.debugTag(TAG, "语音播放完毕，playState：" + playState);
                    Message msg = new Message();
                    msg.what = 5;
                    msg.arg1 = playState;
                    recordHandler.sendMessage(msg);
                    break;
                // Playback start only sets the flag; the icon and text were already switched by
                // playOrPauseVoice.
                case 1:
                    // 音频播放开始
                    isPlaying = true;
                    break;
            }
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread thread, long millisToGo, float percentage) {
            // millisToGo is time left, so elapsed seconds are length minus it: timeLength 12 and
            // 4500 ms left give 12 - 4 = 8.
            long seconds = millisToGo / 1000;
            AppLog.debugTag(TAG, "播放语音回调时间:"+seconds+",timeLength:"+timeLength);
            seconds = timeLength - seconds;
            recordHandler.sendMessage(recordHandler.obtainMessage(7, StreamUtils.formatDuration(seconds)));
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread thread, long millisToGo, float percentage) {
            // Here millisToGo is taken as elapsed recording time and stored in totalTime for the
            // later finish message.
            long duration = maxRecordTime;
            totalTime = millisToGo;
            long currentSeconds = totalTime / 1000;
            recordHandler.sendMessage(recordHandler.obtainMessage(4, StreamUtils.formatDuration(currentSeconds)));
            // With max 180000 ms this posts message 6 on every tick from 180 s on, except at
            // second 1; its false payload is not read by case 6.
            if (currentSeconds != 1 && currentSeconds >= duration / 1000) {
                recordHandler.sendMessage(recordHandler.obtainMessage(6, false));
            }
        }
    };



}
