/*
 * Renders the profile row for the user's voice signature and handles its playback, re-recording
 * and upload results. Binding reads the shared user info from ApplicationBase and the row bean,
 * then picks a layout from the sound URL and its status string. The inner ViewHolder owns a
 * CustonRecordView, a click listener and a Handler. A click either toggles playback, which
 * resolves the sound through DownMusic and plays it from handler message 2023, or goes to the
 * recording screen through checkToShowDialogForRecord. Upload results arrive in onFinished, which
 * writes the new values into the shared user info and posts message 20 to show the player
 * controls.
 */
package com.obdario.me.model.binder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.obdario.common.view.CustonRecordView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.me.model.bean.BaseInfoSignSoundBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.misadex.ToastUtil2;
import com.misadex.Router;
import com.misadex.StreamUtils;
import com.misadex.JsonUtils2;
import com.misadex.TextUtil2;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.UserInfoDao;
import com.misadex.MessageSoundManager;
import com.misadex.FileDownloader;
import com.misadex.CommonUtils;
import com.misadex.ItemBinder;
import com.misadex.FloatLiveManager;
import com.misadex.AppInfo2;
import com.misadex.StatisticsUtil;
import com.misadex.StorageManager;
import com.misadex.StringUtils2;
import com.misadex.ResourceUtils;

import org.json.JSONObject;

/**
 * Each bind takes the sound URL, status and duration from ApplicationBase's user info, not from
 * the bean. The bean only supplies the tips block, so the row reflects changed user info only when
 * it is bound again.
 */
public class BaseInfoSignSoundBinder extends ItemBinder<BaseInfoSignSoundBean, BaseInfoSignSoundBinder.ViewHolder> {

    /**
     * Holds only the holder from the latest onCreateViewHolder call. With several rows of this
     * type it refers to the last one created, and it is null until the first creation.
     */
    public ViewHolder viewHolder;

    public Context mContext;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoSignSoundBean entity) {
        mContext = holder.itemView.getContext();
        UserInfo userInfo = ApplicationBase.getUserInfo();
        // Without user info the method returns before any visibility is set, so a recycled row
        // keeps the visibilities of its previous bind and only the time label is reset.
        if (userInfo == null) {
            holder.record_time.setText("00:00");
            holder.record_time.setTextColor(ResourceUtils.getColor(R.color.common_c_666666));
            return;
        }

        // A stored sound URL switches the row to its play state: play, re-record and duration are
        // shown, and the record prompts are hidden. The status branches below can override this;
        // for example, status "0" still shows the record prompt even when a URL exists.
        if (!TextUtil2.isEmpty(userInfo.getSignsound())) {
            holder.play.setVisibility(View.VISIBLE);
            holder.img_retaped_record.setVisibility(View.VISIBLE);
            holder.record_time.setVisibility(View.VISIBLE);
            holder.reord.setVisibility(View.GONE);
            holder.tx_noreord.setVisibility(View.GONE);
            holder.iv_go_next.setVisibility(View.GONE);
        }

        // The tips come from the bean. When a description exists, the progress bar gives way to
        // the tips block, and its image is loaded only when a URL is also present. Hiding tips_Iv
        // in the other case keeps a recycled holder from showing an older image.
        if (entity.getSignsoundTips() != null && !TextUtils.isEmpty(entity.getSignsoundTips().getDesc())) {
            holder.play_voice_recorder_pbar.setVisibility(View.GONE);
            holder.tips_layout.setVisibility(View.VISIBLE);
            holder.tv_tips.setText(entity.getSignsoundTips().getDesc());

            if (!TextUtils.isEmpty(entity.getSignsoundTips().getUrl())) {
                holder.tips_Iv.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().display(holder.tips_Iv.getContext(), entity.getSignsoundTips().getUrl(), holder.tips_Iv);
            } else {
                holder.tips_Iv.setVisibility(View.GONE);
            }
        } else {
            holder.tips_layout.setVisibility(View.GONE);
            holder.play_voice_recorder_pbar.setVisibility(View.VISIBLE);
        }

        // Status is compared as a string, in this order: "0" shows the record prompt; "1" shows
        // the red under-review label; "3" with a blank URL shows the record prompt; any other
        // status with a URL shows the stored duration; everything else falls back to the record
        // prompt. For example, status "2" with a URL and signsoundtime "15" shows
        // formatDuration(15).
        if ("0".equals(userInfo.getSignsoundstatus())) {
            showRecord(holder);
        } else if ("1".equals(userInfo.getSignsoundstatus())) {
            holder.play_voice_recorder_pbar.setVisibility(View.GONE);
            holder.record_time.setVisibility(View.GONE);
            holder.play.setVisibility(View.GONE);
            holder.img_retaped_record.setVisibility(View.GONE);
            holder.reord.setVisibility(View.GONE);
            holder.tx_noreord.setVisibility(View.VISIBLE);
            holder.iv_go_next.setVisibility(View.VISIBLE);
            holder.tx_noreord.setText("审核中");
            holder.tx_noreord.setTextColor(ResourceUtils.getColor(R.color.redTxt));
        } else if ("3".equals(userInfo.getSignsoundstatus()) && StringUtils2.isBlank(userInfo.getSignsound())) {
            showRecord(holder);
        } else if (!TextUtil2.isEmpty(userInfo.getSignsound())) {
            // signsoundtime is a count of seconds stored as a string. It is parsed and formatted
            // here, and the visibilities stay as the URL block above set them.
            holder.record_time.setText(StreamUtils.formatDuration(TextUtil2.parseLong(userInfo.getSignsoundtime())));
            holder.record_time.setTextColor(ResourceUtils.getColor(R.color.common_c_666666));
        } else {
            showRecord(holder);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with attachToRoot false leaves it to RecyclerView to attach the view. The new
        // holder is also kept in viewHolder.
        View layoutView = inflater.inflate(R.layout.item_baseinfo_sign_sound, parent, false);
        viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    /**
     * Shows the "go record" prompt with its arrow and hides the player, progress bar, re-record
     * and record buttons. It is used for status "0", for status "3" without a URL, and whenever no
     * URL exists.
     */
    private void showRecord(ViewHolder holder) {
        holder.play_voice_recorder_pbar.setVisibility(View.GONE);
        holder.record_time.setVisibility(View.GONE);
        holder.play.setVisibility(View.GONE);
        holder.img_retaped_record.setVisibility(View.GONE);
        holder.reord.setVisibility(View.GONE);
        holder.tx_noreord.setVisibility(View.VISIBLE);
        holder.iv_go_next.setVisibility(View.VISIBLE);
        holder.tx_noreord.setText("去录制");
        holder.tx_noreord.setTextColor(ResourceUtils.getColor(R.color.common_c_a266ed));
    }

    /**
     * Returns the most recently created holder, or null if none has been created yet.
     */
    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * Each holder builds its own CustonRecordView and registers itself as that view's upload
     * listener, so onFinished receives the results of uploads made through it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements CustonRecordView.UploadListener {
        /**
         * Handler message code that stops playback and resets the play controls; stopSound sends
         * it.
         */
        public static final int CLICK_OTHER_STOP_SOUND = 123;
        public UserBaseInfoActivity activity;
        /**
         * 语音控件布局
         */
        public RelativeLayout voice_layout;

        /**
         * 进度条
         */
        public SeekBar play_voice_recorder_pbar;
        /**
         * 录制
         */
        public Button reord;
        /**
         * 播放按钮
         */
        public Button play;
        /**
         * 重录
         */
        public Button img_retaped_record;
        /**
         * 录音时间
         */
        public TextView record_time;
        /**
         * 无录制,申请中,录制...
         */
        public TextView tx_noreord;
        public TextView tv_tips;
        public LinearLayout tips_layout;
        public ImageView tips_Iv;
        /**
         * 语音录制控件
         */
        public CustonRecordView custonRecordView;
        public ImageView iv_go_next;
        public RxPermissions rxPermission;
        /**
         * 是否正在使用耳机
         */
        public boolean m_soundHeadsets = false;

        public ViewHolder(View itemView) {
            super(itemView);

            // The item's context is cast to UserBaseInfoActivity, so this list must be inflated
            // with that activity's context or creating the holder throws ClassCastException.
            activity = (UserBaseInfoActivity) itemView.getContext();

            rxPermission = new RxPermissions(activity);

            voice_layout = itemView.findViewById(R.id.voice_layout);

            // The record view is created in code rather than found in the layout. It supplies the
            // recorder, the playing flags and the recordSeconds value that playback and upload
            // use.
            custonRecordView = new CustonRecordView(activity);
            custonRecordView.setOnUploadListener(this);

            play_voice_recorder_pbar = itemView.findViewById(R.id.play_voice_recorder_pbar);
            reord = itemView.findViewById(R.id.reord);
            play = itemView.findViewById(R.id.play);

            img_retaped_record = itemView.findViewById(R.id.img_retaped_record);
            record_time = itemView.findViewById(R.id.record_time);
            tx_noreord = itemView.findViewById(R.id.tx_noreord);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            iv_go_next = itemView.findViewById(R.id.iv_go_next);

            // A single listener serves all four clickable views and dispatches on the view id.
            play.setOnClickListener(clickListener);
            img_retaped_record.setOnClickListener(clickListener);
            reord.setOnClickListener(clickListener);
            voice_layout.setOnClickListener(clickListener);

            // Speaker output starts according to autoPlay. Message 2023 forces it on for playback,
            // and HeadsetPlugReceiver changes it.
            custonRecordView.recorder.setSpeakerOn(custonRecordView.autoPlay);
            // The bar only displays playback progress; disabling it keeps the user from dragging
            // it.
            play_voice_recorder_pbar.setEnabled(false);

            tips_layout = itemView.findViewById(R.id.tips_layout);
            tips_Iv = itemView.findViewById(R.id.tips_Iv);
        }

        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click needs user info. When it is missing, the same network-error text is
                // shown as for a lost connection.
                UserInfo userInfo = ApplicationBase.getUserInfo();
                if (userInfo == null) {
                    ErrorToast.show("网络异常，请检查网络");
                    return;
                }
                switch (view.getId()) {
                    case R.id.play:
                        if (!AppInfo2.isNetworkAvailable()) {
                            ErrorToast.show("网络异常，请检查网络");
                            return;
                        }

                        // If a sound is playing, stopSound queues the stop on mHandler, which
                        // resets the controls after 100 ms. This branch also schedules a 150 ms
                        // reset that restores the full stored duration, so the label ends on the
                        // total length rather than the last elapsed time. Otherwise the branch
                        // marks the sound as playing, clears isPlayActive, shows the pause icon
                        // and passes the URL to DownMusic, whose result reaches message 2023.
                        if (custonRecordView.isPlaying) {
                            //设置播放状态
                            custonRecordView.isPlaying = false;
                            stopSound(); //停止播放
                            play_voice_recorder_pbar.setProgress(0);
                            play.setBackgroundResource(R.drawable.ms_play_icon_small);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    play_voice_recorder_pbar.setProgress(0);
                                    UserInfo userInfo = ApplicationBase.userInfo;
                                    if (userInfo != null) {
                                        record_time.setText(StreamUtils.formatDuration(TextUtil2.parseLong(userInfo.getSignsoundtime())));
                                        record_time.setTextColor(ResourceUtils.getColor(R.color.common_c_666666));
                                    }
                                }
                            }, 150);
                            //设置播放状态
                            custonRecordView.isPlaying = false;
                        } else {
                            //设置播放状态
                            custonRecordView.isPlaying = true;
                            //关闭自动点播按钮
                            custonRecordView.isPlayActive = false;
                            //重置播放暂停按钮
                            play.setBackgroundResource(R.drawable.ms_suspended_icon_small);
                            //下载并播放
                            DownMusic(ApplicationBase.getUserInfo().getSignsound(), mHandler);
                        }
                        break;
                    // Re-recording first stops any current playback, then goes through the same
                    // gate as the record button.
                    case R.id.img_retaped_record:
                        // 重录按钮点击事件
                        if (!AppInfo2.isNetworkAvailable()) {
                            ErrorToast.show("网络异常，请检查网络");
                            return;
                        }

                        // 如果正在播放
                        if (custonRecordView.isPlaying) {
                            stopSound();
                            custonRecordView.isPlaying = false;
                        }

                        // 进入录制页面
                        checkToShowDialogForRecord();
                        break;
                    case R.id.reord:
                        // Statistics event 56 is tracked before the network check, so the click is
                        // counted even when offline.
                        StatisticsUtil.trackButtonEvent(56);
                        if (!AppInfo2.isNetworkAvailable()) {
                            ErrorToast.show("网络异常，请检查网络");
                            return;
                        }
                        checkToShowDialogForRecord();
                        break;
                    case R.id.voice_layout:
                        // Tapping the whole row opens recording only when no sound exists yet and
                        // the status is not "1". With status "1" it shows the checking notice from
                        // the after bean if that text is non-empty. A row that already has a sound
                        // does nothing on this tap.
                        if (userInfo != null && StringUtils2.isBlank(userInfo.getSignsound()) && !"1".equals(userInfo.getSignsoundstatus())) {
                            if (!AppInfo2.isNetworkAvailable()) {
                                ErrorToast.show("网络异常，请检查网络");
                                return;
                            }

                            // 如果正在播放
                            if (custonRecordView.isPlaying) {
                                stopSound();
                                custonRecordView.isPlaying = false;
                            }

                            // 进入录制页面
                            checkToShowDialogForRecord();
                        }else{
                            if(userInfo != null && "1".equals(userInfo.getSignsoundstatus())){
                                if (StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getSignsound_checking_notice())){
                                    ToastUtil2.showCenter(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                                }
                            }

                        }
                        break;
                }
            }
        };

        /**
         * Built with the no-argument constructor, so it uses the looper of the thread that creates
         * the holder. Codes handled: 2023 plays a path, 3 shows an error text, 123 stops playback,
         * 20 completes an upload, 27 updates the time label and 2024 reports a download failure.
         */
        public Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2023:// 播放
                        String audioPath = (String) msg.obj;
                        if (!TextUtil2.isEmpty(audioPath)) {
                            // 初始化播放
                            long timerLent = StringUtils.parseLong(ApplicationBase.getUserInfo().getSignsoundtime()) * 1000L;
                            if (timerLent > 0) {
                                custonRecordView.recorder.setSpeakerOn(true);
                                // A playback-only listener replaces the recorder's listener while
                                // this file plays. It is swapped back to recordListener on
                                // completion or error.
                                custonRecordView.recorder.listener = new MessageSoundManager.SoundListener() {
                                    @Override
                                    public void RecordEventActivated(MessageSoundManager.RecordThread source, boolean canUpload) {

                                    }

                                    @Override
                                    public void RecordTimerChange(MessageSoundManager.RecordThread source, long timePassed, float volume) {

                                    }

                                    @Override
                                    public void TrackEventActivated(MessageSoundManager.PlayThread source, int action) {
                                        switch (action) {
                                            // Error (-1) and completion (2) both end playback: the
                                            // bar fills, the play icon returns, the bar resets 150
                                            // ms later and isPlaying is cleared. runOnUiThread
                                            // puts this work on the main thread whichever thread
                                            // delivers the callback.
                                            case -1: // error
                                            case 2: //completed
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        play_voice_recorder_pbar.setProgress(100);
                                                        play.setBackgroundResource(R.drawable.ms_play_icon_small);
                                                        mHandler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                play_voice_recorder_pbar.setProgress(0);
                                                            }
                                                        }, 150);
                                                        custonRecordView.isPlaying = false;
                                                        custonRecordView.recorder.listener = custonRecordView.recordListener;
                                                    }
                                                });
                                                break;
                                        }
                                    }

                                    @Override
                                    public void TrackTimerChange(MessageSoundManager.PlayThread source, long timePassed, float volume) {
                                        AppLogs.d("timer: " + timePassed);
                                        // Progress is elapsed time over total time as a
                                        // percentage. With timerLent 12000 and timePassed 3000,
                                        // the bar shows 25.
                                        play_voice_recorder_pbar.setProgress((int) (timePassed / (timerLent * 1f) * 100));
                                        // Adding 200 ms before the integer division rounds up
                                        // times within 200 ms of the next second: 1800 ms shows 2
                                        // s, while 1700 ms shows 1 s. The text goes out as message
                                        // 27, so the label is set on the handler's thread.
                                        int seconds = (int) ((timePassed + 200) / 1000);
                                        String durationText = StreamUtils.formatDuration(seconds);
                                        mHandler.sendMessage(mHandler.obtainMessage(27, durationText));
                                    }
                                };
                                custonRecordView.recorder.playFile(audioPath);
                            }
                        }
                        break;
                    case 3:
                        String errMsg = (String) msg.obj;
                        ErrorToast.show(errMsg);
                        break;
                    case CLICK_OTHER_STOP_SOUND:
                        // Stops any playback. After 100 ms it resets the bar, the playing flag and
                        // both play icons (the record view's own button only when it exists), then
                        // restores the stored total duration.
                        if (custonRecordView.recorder != null) {
                            custonRecordView.stopPlayback();
                        }
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                play_voice_recorder_pbar.setProgress(0);
                                custonRecordView.isPlaying = false;
                                play.setBackgroundResource(R.drawable.ms_play_icon_small);
                                ImageView playButton = custonRecordView.playButton;
                                if (playButton != null) {
                                    playButton.setBackgroundResource(R.drawable.ms_recording_play_icon);
                                }
                                UserInfo userInfo = ApplicationBase.userInfo;
                                if (userInfo != null) {
                                    record_time.setText(StreamUtils.formatDuration(TextUtil2.parseLong(userInfo.getSignsoundtime())));
                                    record_time.setTextColor(ResourceUtils.getColor(R.color.common_c_666666));
                                }
                            }
                        }, 100);
                        break;

                    // Upload success, posted by onFinished. It shows play, duration and re-record,
                    // hides the record prompts, saves the updated user info through UserInfoDao
                    // and toasts the server's content text.
                    case 20:
                        String content = (String) msg.obj;
                        play.setVisibility(View.VISIBLE);
                        record_time.setVisibility(View.VISIBLE);
                        img_retaped_record.setVisibility(View.VISIBLE);
                        reord.setVisibility(View.GONE);
                        tx_noreord.setVisibility(View.GONE);
                        new UserInfoDao().save(ApplicationBase.getUserInfo());
                        ErrorToast.show(content);
                        break;
                    case 27: // 显示播放录音的时间

                        String contentStr = (String) msg.obj;

                        if (contentStr != null) {
                            record_time.setText(contentStr);
                            record_time.setTextColor(ResourceUtils.getColor(R.color.common_c_666666));
                        }

                        break;
                    case 2024:
                        ErrorToast.show("下载失败,请确保网络连接正常");
                        break;
                }
            }
        };

        @Override
        public void onFinished(JSONObject jsonObject) {

            // Success requires a JSON errno of 0; a missing errno counts as -1 and so as failure.
            // On success, the returned URL and status are written into the shared user info, along
            // with the locally measured recordSeconds as the duration. Both the live fields and
            // the verify fields are updated.
            if (jsonObject != null && jsonObject.optInt("errno", -1) == 0) {
                String signSound = JsonUtils2.getString(jsonObject, "signsound");
                String content = JsonUtils2.getString(jsonObject, "content");
                String signSoundStatus = JsonUtils2.getString(jsonObject, "signsoundstatus");

                ApplicationBase.getUserInfo().setSignsound(signSound);
                ApplicationBase.getUserInfo().setSignsoundtime(String.valueOf(custonRecordView.recordSeconds));
                ApplicationBase.getUserInfo().setSignsoundstatus(signSoundStatus);
                ApplicationBase.getUserInfo().setSignsound_verify(signSound);
                ApplicationBase.getUserInfo().setDuration_verify(String.valueOf(custonRecordView.recordSeconds));

                // Status "1" puts the red under-review text in the time label. Any other status
                // shows the recorded length; for example, recordSeconds 8 shows formatDuration(8).
                if (TextUtil2.isNotEmpty(signSoundStatus) && "1".equals(signSoundStatus)) {
                    record_time.setText("审核中");
                    record_time.setTextColor(ResourceUtils.getColor(R.color.redTxt));
                } else {
                    record_time.setText(StreamUtils.formatDuration(custonRecordView.recordSeconds));
                    record_time.setTextColor(ResourceUtils.getColor(R.color.common_c_666666));
                }

                activity.updateLocation();

                // The visibility changes, the save and the toast run later through message 20
                // rather than here.
                Message msg = new Message();
                msg.what = 20;
                msg.obj = content;
                mHandler.sendMessage(msg);
            } else {
                // On failure it shows the server's content text, or a generic upload-failed text
                // when no JSON arrived.
                if (jsonObject != null) {
                    ErrorToast.show(JsonUtils2.getString(jsonObject, "content"));
                } else {
                    ErrorToast.show("上传失败");
                }
            }
        }

        /**
         * Queues CLICK_OTHER_STOP_SOUND instead of stopping directly. The stop and its delayed
         * reset therefore run on a later turn of mHandler, after the caller's own flag changes.
         */
        private void stopSound() {
            Message msg = new Message();
            msg.what = CLICK_OTHER_STOP_SOUND;
            mHandler.sendMessage(msg);
        }

        /**
         * An empty URL does nothing. A value not starting with "http" is taken as a local path and
         * posted straight to the handler as message 2023. http and https URLs go to FileDownloader
         * with this handler and a target under StorageManager.audioDir, named by
         * MediaManager.getSimpleFileName.
         */
        public void DownMusic(final String musicUrl, final Handler handler) {
            if (!StringUtils.isEmpty(musicUrl)) {
                //1.获得音乐文件名
                String fileName = MediaManager.getSimpleFileName(musicUrl);
                //2.定义音乐保存路径
                String path = StorageManager.audioDir + "/" + fileName;
                //3.本地文件直接播放,网络地址先下载
                if (!musicUrl.startsWith("http")) {
                    Message msg = Message.obtain();
                    msg.what = 2023;
                    msg.obj = musicUrl;
                    handler.sendMessage(msg);
                } else {
                    FileDownloader filedownloader = new FileDownloader(musicUrl, handler);
                    filedownloader.setUrl(musicUrl);
                    filedownloader.setLocalPath(path);
                    filedownloader.start3();
                }
            }
        }

        /**
         * Destroyed the view to release the resource
         */
        public void destroyed() {
            // Stops playback when the record view exists; nothing else is released here.
            if (custonRecordView != null) {
                custonRecordView.stopPlayback();
            }
        }

        /**
         * Reacts to intents that carry an integer "state" extra. A value of 0 clears
         * m_soundHeadsets and restores the speaker setting from autoPlay; 1 sets the flag and
         * turns the speaker off. Other values, and intents without the extra, are ignored.
         */
        public class HeadsetPlugReceiver extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        m_soundHeadsets = false;
                        custonRecordView.recorder.setSpeakerOn(custonRecordView.autoPlay);
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        m_soundHeadsets = true;
                        custonRecordView.recorder.setSpeakerOn(false);
                    }
                }
            }

        }

        /**
         * Checks run before the recording screen opens. Status "1" shows the checking notice if it
         * is non-empty and stops. The CommonUtils intercept or a blocked active live room also
         * stop here. Otherwise it navigates to the /app/UserSignatureAudioActivity route.
         */
        public void checkToShowDialogForRecord() {

            UserInfo userInfo = ApplicationBase.getUserInfo();
            if(userInfo != null && "1".equals(userInfo.getSignsoundstatus())){
                if (StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getSignsound_checking_notice())){
                    ToastUtil2.showCenter(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                }
                return;
            }

            if(CommonUtils.isInterceptEnabled()){
                return;
            }
            if(FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()){
                return;
            }
            Router.getInstance().build("/app/UserSignatureAudioActivity").navigation();
        }
    }
}
