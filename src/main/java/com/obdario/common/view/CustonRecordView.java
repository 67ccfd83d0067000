/*
 * A recording panel that lets the user record a voice clip, play it back and upload it. A tap on
 * the record button goes to setRecordOperate. It reads the "signsound_conf" preference and drives
 * either the shared MessageSoundManager (recordLocally) or the AudioRecorder singleton on a worker
 * thread (recordViaThread). Both recorders report elapsed time and completion through callbacks
 * that post to uiHandler, which updates the views on its looper thread. A finished clip longer
 * than one second fills recordPath and recordSeconds and swaps the record button for the play
 * button and save layout. The right button uploads the clip through UploadTask and hands the
 * parsed JSON to uploadListener.
 */
package com.obdario.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil;
import com.misadex.StreamUtils;
import com.misadex.WaitDialog;
import com.misadex.CallbackTask;
import com.misadex.PrefsUtils;
import com.misadex.MessageSoundManager;
import com.misadex.DeviceUtils2;
import com.misadex.AudioRecorder;
import com.misadex.PermissionRequester;
import com.misadex.HttpApi;
import com.misadex.AccostRepository;
import com.misadex.HttpClient;
import com.misadex.AppInfo2;
import com.misadex.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.CommonUtils;

/**
 * 录音控件
 *
 */
public class CustonRecordView extends FrameLayout implements View.OnClickListener {
    public LinearLayout saveLayout;
    public Button recordButton;
    public ImageView closeButton;
    public Button rightButton;
    public Button leftButton;
    public ImageView recordingView;
    public TextView timeText;
    public ImageView playButton;
    /**
     * Toggled by the record button in onClick and decides whether the next tap starts or stops
     * recording; setRecording changes only this flag and starts or stops nothing.
     */
    public boolean isRecording = false;
    /**
     * Set when playback starts, either from the play tap or from a type 1 playback event, and
     * cleared when playback stops or ends; playing and stopping both branch on it.
     */
    public boolean isPlaying = false;

    public MessageSoundManager recorder = new MessageSoundManager();
    /**
     * Empty until the uiHandler case 12 stores the path of the first valid recording; after that
     * it changes only when a newer valid recording is stored.
     */
    public String recordPath = "";//录音文件存储在手机的路径
    /**
     * Whole seconds, truncated from the elapsed milliseconds; the upload button refuses values
     * under 5.
     */
    public long recordSeconds = 0;
    //当前的录音track
    public MessageSoundManager.RecordThread currentTrack = null;
    //是否处于播放状态
    public Boolean isPlayActive = false;
    /**
     * Passed to setSpeakerOn each time playRecord runs.
     */
    public boolean autoPlay = true;
    public Context context;
    public UploadListener uploadListener;
    public TextView descText;
    public WaitDialog loadingDialog;
    /**
     * dismissDialog cancels it only when it is non-null and showing; otherwise that call does
     * nothing.
     */
    public Dialog dialog;
    /**
     * Last elapsed time in milliseconds from a progress callback; the finish callbacks compare it
     * with 1000 to decide whether the clip is kept.
     */
    public long recordTime;

    public CustonRecordView(@NonNull Context context) {
        this(context, null);
    }

    public CustonRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this frame before initViews, because every findViewById
     * there looks up children that the inflation creates.
     */
    public CustonRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        View.inflate(context, R.layout.custon_record, this);
        initViews();
    }

    public final void initViews() {
        recordButton = (Button) findViewById(R.id.recordButton);
        descText = (TextView) findViewById(R.id.tv_desc);
        // The description comes from the "upload_signsound_desc" preference and is blank when that
        // key is absent.
        descText.setText(PrefsUtils.getString("upload_signsound_desc", ""));
        timeText = (TextView) findViewById(R.id.redio_time_text);
        closeButton = (ImageView) findViewById(R.id.close_recod);
        recordingView = (ImageView) findViewById(R.id.recording_view);
        saveLayout = (LinearLayout) findViewById(R.id.layout_save_sound_recording);
        playButton = (ImageView) findViewById(R.id.img_play);

        rightButton = (Button) findViewById(R.id.rightButton);
        leftButton = (Button) findViewById(R.id.leftButton);


        playButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        // Routes MessageSoundManager callbacks to recordListener; without this, the recordLocally
        // path would never update the timer or store a finished clip.
        recorder.listener = recordListener;
    }

    /**
     * Recorder callbacks arrive on other threads, so every view change goes through this handler.
     * Built with the no-argument constructor, it runs on the looper of the thread that constructs
     * the view.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // obj is {path, elapsed ms}, and the (long) cast needs a boxed Long at index 1, which
            // both senders supply. For example, 5800 ms becomes recordSeconds 5.
            case 12:
                if (null != msg.obj) {
                    Object[] obs = (Object[]) msg.obj;
                    saveLayout.setVisibility(View.VISIBLE);
                    recordButton.setVisibility(View.GONE);
                    recordingView.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    recordPath = obs[0].toString();
                    recordSeconds = (int)((long) obs[1]/1000);
                }
                break;
            // Shows the text as a toast only when the view's context is an Activity.
            case 8:
                String text = (String) msg.obj;
                if (null != text && context instanceof Activity) {
                    ToastHelper.getInstance().showToast(((Activity) context), text);
                }
                break;
            case 6:// 录音计时
                String time = (String) msg.obj;
                if (null != time && timeText != null) {
                    timeText.setText(time);
                    timeText.setVisibility(View.VISIBLE);
                }
                break;
            // Shows timeText for any non-null string except "LOADING"; a "LOADING" message leaves
            // it unchanged.
            case 14:
                String time_text = (String) msg.obj;
                if (null != time_text && !"LOADING".equals(time_text) && timeText != null) {
                    timeText.setVisibility(View.VISIBLE);
                }
                break;
            case 13: //开始录制和暂停录制
                if (msg.obj != null) {
                    Boolean isRecording = (Boolean) msg.obj;
                    if (isRecording) {
                        startRecordingAnimation();
                    } else {
                        stopRecordingAnimation();
                    }
                }
                break;
            // obj holds elapsed seconds, and the toast shows what remains of 60. For example, 45
            // gives 15; a negative value shows nothing.
            case 15:
                int time_rec = (Integer) msg.obj;
                if (time_rec >= 0) {
                    ToastUtil.showDefault(ResourceUtil.getFormattedString(R.string.chating_recording_text6, 60 - time_rec));
                }
                break;
            // Progress callbacks send false here at 180 seconds, so the stop runs through
            // setRecordOperate on the handler thread.
            case 16:
                setRecordOperate((Boolean) msg.obj);
                break;
            case 21:// 上传录音失败
                if (context instanceof Activity) {
                    ToastHelper.getInstance().showToast(((Activity) context), "上传失败");
                }
                break;
            case 25:// 播放结束
                isPlaying = false;
                // The icon is reset only after playback has been started from the play button,
                // which is where isPlayActive is set.
                if (isPlayActive) {
                    playButton.setBackgroundResource(R.drawable.ms_recording_play_icon);
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Posts a message with code 10 to uiHandler's queue.
     */
    public final void sendRefreshMessage() {
        Message message = uiHandler.obtainMessage();
        message.what = 10;
        uiHandler.sendMessage(message);
    }

    /**
     * 录音事件回调
     */
    public MessageSoundManager.SoundListener recordListener = new MessageSoundManager.SoundListener() {
        /*
         * 录音结束时的录音track，以及录音是否有效
         */
        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread track, boolean valid) {
            // Kept so the valid branch can read the track's WAV path.
            currentTrack = track;
            // 录音有效
            if (valid) {
                // A clip is kept only if more than 1000 ms were recorded. A valid clip stopped at
                // 800 ms falls through to the microphone-permission dialog, as an invalid one
                // does.
                long i = recordTime;
                if (i > 1000) {
                    Object[] pathAndTime = {currentTrack.getWavPath(), i};
                    Message message = uiHandler.obtainMessage();
                    message.what = 12;
                    message.obj = pathAndTime;
                    uiHandler.sendMessage(message);
                    // A second message with code 14 and "LOADING" follows the stored clip, which
                    // leaves timeText's visibility unchanged.
                    uiHandler.sendMessage(uiHandler.obtainMessage(14, "LOADING"));
                } else {
                    // The wording of the settings path depends on DeviceUtils2.isVendorMatch(5).
                    String message_text = "会会需要获取麦克风权限，才能录音。" +
                                          (!DeviceUtils2.isVendorMatch(5) ? "\n\n请在设置-应用-会会-权限中开启相关权限" : "\n\n请在安全中心-应用权限管理-会会-权限中开启相关权限");
                    PermissionRequester.showPermissionDialog(context, 2, message_text, null);

                }
            } else {
                String message_text = "会会需要获取麦克风权限，才能录音。" +
                                      (!DeviceUtils2.isVendorMatch(5) ? "\n\n请在设置-应用-会会-权限中开启相关权限" : "\n\n请在安全中心-应用权限管理-会会-权限中开启相关权限");
                PermissionRequester.showPermissionDialog(context, 2, message_text, null);
            }
        }

        // 录音进度
        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread recordThread, long ms,
                                      float amplitude) {
            // recordTime is updated only while timeText exists, so the finish callback's length
            // check depends on it.
            if (timeText != null) {
                recordTime = ms;
                long i = recordTime / 1000;
                Message message_time = uiHandler.obtainMessage();
                message_time.what = 6;
                message_time.obj = StreamUtils.formatDuration(i);
                uiHandler.sendMessage(message_time);
                // Every callback that falls within the first second sends code 13 again, which
                // restarts the animation.
                if (i == 1) {
                    Message message = uiHandler.obtainMessage();
                    message.what = 13; // 改变按钮的状态
                    message.obj = true;
                    uiHandler.sendMessage(message);
                } else if (i == 180) {
                    Message message = uiHandler.obtainMessage();
                    message.what = 16; // 180秒停止录制
                    message.obj = false;
                    uiHandler.sendMessage(message);
                }
            }
        }

        /*
         *播放事件回调
         */
        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread playThread, int type) {
            // Types -1 and 2 end playback through case 25, and type 1 marks playback as running;
            // other types are ignored.
            if (((type == -1) || (type == 2))) {
                Message message = new Message();
                message.what = 25;
                message.arg1 = type;
                uiHandler.sendMessage(message);
            } else if (type == 1) {
                isPlaying = true;
                uiHandler.sendEmptyMessage(26);
            }
        }

        // Playback progress is ignored.
        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread playThread, long time,
                                     float amplitude) { }
    };

    /**
     * Taken from recordingView's background on the first start and reused after that, so the
     * background must be an AnimationDrawable; a later background change is not picked up.
     */
    public AnimationDrawable recordAnimation = null;

    public final void startRecordingAnimation() {
        if (recordingView != null) {
            if (recordAnimation == null) {
                recordAnimation = (AnimationDrawable) recordingView.getBackground();
            }
            recordAnimation.start();
        }
    }

    /**
     * Besides stopping the animation, this also clears isPlaying and restores the play icon, so
     * every stop of recording resets the playback button too.
     */
    public final void stopRecordingAnimation() {
        if (recordAnimation != null) {
            recordAnimation.stop();
        }
        isPlaying = false;
        playButton.setBackgroundResource(R.drawable.ms_recording_play_icon);
    }

    public void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Closing stops recording, returns the panel to its initial layout and cancels the host
        // dialog, in that order.
        case R.id.close_recod:
            setRecordOperate(false);
            resetView();
            dismissDialog();
            break;
        // Only the views are reset; recordPath and recordSeconds keep their values until the next
        // valid clip overwrites them.
        case R.id.leftButton:
            resetView();
            break;
        case R.id.recordButton:
            if (!isRecording) {
                setRecordOperate(true);//开始录制
                isRecording = true;
            } else {
                setRecordOperate(false);//暂停录制
                isRecording = false;
            }
            break;
        // Playing again starts from recordPath each time; stopping calls recorder.stopPlay
        // directly.
        case R.id.img_play:
            if (isPlaying) {
                isPlaying = false;
                playButton.setBackgroundResource(R.drawable.ms_recording_play_icon);
                recorder.stopPlay();
            } else {
                isPlaying = true;
                isPlayActive = true;
                playButton.setBackgroundResource(R.drawable.ms_recording_suspended_icon);
                playRecord(recordPath, recordSeconds);
            }
            break;
        // Checks are applied in order: network first, then length. For example, a 4-second clip
        // with a network connection gets the five-second toast and is not uploaded.
        case R.id.rightButton:
            if (!AppInfo2.isNetworkAvailable()) {
                CommonUtils.toastResId(context, R.string.http_network_error);
            } else if (recordSeconds < 5) {
                CommonUtils.toast(context, "为了更好的展现自己，请录制5秒以上的语音介绍");
            } else {
                // The duration is sent as a string of whole seconds, for example "12".
                uploadRecord(recordPath, String.valueOf(recordSeconds));
            }
            break;
        }
    }

    /**
     * 上传录音
     */
    public void uploadRecord(String recordPath, final String durationStr) {
        // Both callbacks close the loading dialog; an error also cancels the host dialog, and a
        // success passes the data on to uploadListener.
        UploadTask uploadTask = new UploadTask();
        uploadTask.setCallback(new CallbackTask.Callback<Void, JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                dismissLoadingDialog();
                if (uploadListener != null) {
                    uploadListener.onFinished(data);
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
                dismissDialog();
            }
        });
        // The order matters: doInBackground reads the path as params[0] and the duration as
        // params[1].
        uploadTask.execute(recordPath, durationStr);
    }

    public void setOnUploadListener(UploadListener listener) {
        this.uploadListener = listener;
    }

    /**
     * checkFirstPlay runs before the speaker route is set from autoPlay, and the file at url plays
     * only after both. recordSeconds is not read here.
     */
    public void playRecord(String url, Long recordSeconds) {
        CommonUtils.checkFirstPlay(context);
        recorder.setSpeakerOn(autoPlay);
        recorder.playFile(url);
    }

    public void stopPlayback() {
        recorder.stopPlay();
        // The speaker route is switched off after playback stops.
        recorder.setSpeakerOn(false);
    }

    /**
     * Returns to the pre-recording layout: it stops any playback first, then shows the recording
     * view and record button, hides the play button and save layout, and shows the timer at
     * formatDuration(0).
     */
    public final void resetView() {
        if (isPlaying && recorder != null) {
            isPlaying = false;
            playButton.setBackgroundResource(R.drawable.ms_recording_play_icon);
            recorder.stopPlay();
        }
        recordingView.setVisibility(View.VISIBLE);
        stopRecordingAnimation();
        playButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.GONE);
        timeText.setVisibility(View.VISIBLE);
        timeText.setText(StreamUtils.formatDuration(0));
    }

    /**
     * The preference defaults to "1" (MessageSoundManager). "2" selects AudioRecorder, and any
     * other value makes record taps do nothing. true starts a recording and false stops one.
     */
    public void setRecordOperate(boolean isRestart) {
        //兼容性判断
        String signsound_conf = PrefsUtils.getString("signsound_conf", "1");
        if (("1").equals(signsound_conf)) {
            recordLocally(isRestart);
        } else if (("2").equals(signsound_conf)) {
            recordViaThread(isRestart);
        }
    }

    public final void recordViaThread(boolean isRestart) {
        if (isRestart) {
            // Recording needs mounted external storage; otherwise only a no-card toast appears.
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                Message lod = uiHandler.obtainMessage();
                lod.what = 14;
                lod.obj = "LOADING";
                uiHandler.sendMessage(lod);
                recordButton.setText(ResourceUtil.getString(R.string.chating_recording_text4));
                // Any playback is stopped before the new recording begins.
                if (recorder != null) {
                    if (isPlaying) {
                        stopPlayback();
                        isPlaying = false;
                        sendRefreshMessage();
                    }
                }

                uiHandler.sendEmptyMessage(26);
                sendRefreshMessage();

                // The AudioRecorder calls run off the UI thread: any previous session is stopped,
                // then the listener is installed before startRecording so the new session's
                // callbacks reach it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AudioRecorder.getInstance().stopRecording();
                        AudioRecorder.getInstance().setListener(new AudioRecorder.RecordListener() {


                            @Override
                            public void onProgress(long millis) {
                                // Same timing logic as RecordTimerChange: update recordTime, post
                                // the formatted time, start the animation at second 1 and stop at
                                // second 180.
                                if (timeText != null) {
                                    recordTime = millis;
                                    long i = recordTime / 1000;
                                    Message message_time = uiHandler.obtainMessage();
                                    message_time.what = 6;
                                    message_time.obj = StreamUtils.formatDuration(i);
                                    uiHandler.sendMessage(message_time);
                                    if (i == 1) {
                                        Message message = uiHandler.obtainMessage();
                                        message.what = 13; // 改变按钮的状态
                                        message.obj = true;
                                        uiHandler.sendMessage(message);
                                    } else if (i == 180) {
                                        Message message = uiHandler.obtainMessage();
                                        message.what = 16; // 180秒停止录制
                                        message.obj = false;
                                        uiHandler.sendMessage(message);
                                    }
                                }

                            }

                            @Override
                            public void onFinish(String outputFilePath, boolean availableRecord) {
                                // 录音有效
                                if (availableRecord) {
                                    long i = recordTime;
                                    if (i > 1000) {
                                        Object[] pathAndTime = {outputFilePath, i};
                                        Message message = uiHandler.obtainMessage();
                                        message.what = 12;
                                        message.obj = pathAndTime;
                                        uiHandler.sendMessage(message);
                                        uiHandler.sendMessage(uiHandler.obtainMessage(14, "LOADING"));
                                    } else {
                                        String message_text = "会会需要获取麦克风权限，才能录音。" +
                                                              (!DeviceUtils2.isVendorMatch(5) ?
                                                                      "\n\n请在设置-应用-会会-权限中开启相关权限" :
                                                                      "\n\n请在安全中心-应用权限管理-会会-权限中开启相关权限");
                                        PermissionRequester.showPermissionDialog(context, 2, message_text, null);
                                    }
                                } else {
                                    String message_text = "会会需要获取麦克风权限，才能录音。" +
                                                          (!DeviceUtils2.isVendorMatch(5) ?
                                                                  "\n\n请在设置-应用-会会-权限中开启相关权限" :
                                                                  "\n\n请在安全中心-应用权限管理-会会-权限中开启相关权限");
                                    PermissionRequester.showPermissionDialog(context, 2, message_text, null);
                                }

                            }
                        });
                        AudioRecorder.getInstance().startRecording();
                    }
                }).start();

            } else {
                ToastUtil.showDefault(ResourceUtil.getString(R.string.chating_media_error_nocard));
            }
        } else {
            // The stop branch updates the button text and stops the animation at once, while
            // stopRecording runs on a separate thread.
            recordButton.setText(ResourceUtil.getString(R.string.chating_recording_text5));
            Message message = uiHandler.obtainMessage();
            message.what = 13;
            message.obj = false; //改变按钮的状态
            uiHandler.sendMessage(message);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AudioRecorder.getInstance().stopRecording();
                }
            }).start();
        }
    }

    public final void recordLocally(boolean isRestart) {
        if (isRestart) {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                Message lod = uiHandler.obtainMessage();
                lod.what = 14;
                lod.obj = "LOADING";
                uiHandler.sendMessage(lod);
                recordButton.setText(ResourceUtil.getString(R.string.chating_recording_text4));
                if (recorder != null) {
                    if (isPlaying) {
                        stopPlayback();
                        isPlaying = false;
                        sendRefreshMessage();
                    }
                }

                uiHandler.sendEmptyMessage(26);
                // Any running session is stopped before startRecord, so a new recording never
                // starts on top of an old one.
                if (recorder != null) {
                    recorder.stopRecord();
                }
                sendRefreshMessage();
                if (recorder != null) {
                    recorder.startRecord();
                }
            } else {
                ToastUtil.showDefault(ResourceUtil.getString(R.string.chating_media_error_nocard));
            }
        } else {
            // recorder.stopRecord ends the session; its completion callback then decides whether
            // the clip is kept.
            recordButton.setText(ResourceUtil.getString(R.string.chating_recording_text5));
            if (recorder != null) {
                recorder.stopRecord();
            }
            Message message = uiHandler.obtainMessage();
            message.what = 13;
            message.obj = false; //改变按钮的状态
            uiHandler.sendMessage(message);

        }
    }

    /**
     * Receives the JSON response of a finished upload.
     */
    public interface UploadListener {
        void onFinished(JSONObject data);
    }

    /**
     * Uploads a clip given as (path, duration string) on the task's background step.
     */
    public static class UploadTask extends CallbackTask<String, Void, JSONObject> {
        @Override
        public JSONObject doInBackground(String... params) {
            HttpClient.HttpResult hr = HttpApi.uploadMedia(params[0], params[1]);
            // JSON is parsed only for a successful request with status 200; any other status, or a
            // body that fails to parse, yields null.
            if (hr.success && hr.statusCode == 200) {
                try {
                    return new JSONObject(hr.body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Any existing spinner is closed first, so at most one WaitDialog is kept. isOnkey sets
     * whether the back key can cancel it.
     */
    public final void showLoadingDialog(boolean isOnkey, boolean canceledOnTouchOutside) {
        dismissLoadingDialog();
        loadingDialog = new WaitDialog(context);
        loadingDialog.setCancelable(isOnkey);
        loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        loadingDialog.resetToCompact();
        loadingDialog.showSpinner();
    }

    /**
     * The reference is cleared only when the dialog was showing.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * cancel() rather than dismiss() makes the dialog's cancel listener run before it closes.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
