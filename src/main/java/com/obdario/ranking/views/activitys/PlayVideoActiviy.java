/*
 * Plays a chat message's video full screen, downloading it first when the path is a remote URL.
 * onCreate reads msgId, index, cover_url and file_path from the intent. For a local path initUI
 * plays the file at once. For a URL it looks up a saved download record; if that download has
 * succeeded it plays the stored file, otherwise it registers DownloadCompleteReceiver, starts or
 * restarts the DownloadManager job if needed, and polls progress every 500 ms through
 * ProgressUpdater. The receiver, a retract event from RxEventBus and the back key can each close
 * the screen; releaseAndCancel, onDestroy and finish tear down the receiver, executor,
 * subscription and player.
 */
package com.obdario.ranking.views.activitys;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obdario.control.util.SystemEnum;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.dao.DownloadsDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.misadex.FileUtils2;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.BroadcastSender;
import com.misadex.ChatMessageDao;
import com.misadex.CustomDialog;
import com.misadex.DatabaseManager;
import com.misadex.VideoCallback;
import com.misadex.MessageUtils;
import com.misadex.RxEventBus;
import com.misadex.DownloadStatusQuery;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Fields are shared by the UI thread, the download receiver, the polling executor and a background
 * thread started after a download, so their null checks guard against teardown happening first.
 */
public class PlayVideoActiviy extends BaseActivity {


    /**
     * Minus one means no download is known; it is set from the saved record or by startDownload,
     * and the receiver ignores broadcasts whose id differs.
     */
    public long downloadId = -1;

    /**
     * Destination of the download, null until a saved record or startDownload sets it; the
     * receiver plays this path and hands it to the chat screen.
     */
    public String filePath = null;
    public String coverUrl = "";
    public String sourcePath;
    public String msgId;
    /**
     * Only the value 1 makes a finished download's path get saved through PrefsUtils.
     */
    public int index;
    public DisplayImageOptions imageOptions;
    public DownloadManager downloadManager;
    public DownloadsDao downloadsDao;
    public DownloadStatusQuery downloadHelper;//查询下载状态和进度
    public ScheduledExecutorService progressExecutor;

    /**
     * Set once the retract dialog is shown, so the post-download thread does not close the screen
     * out from under the dialog.
     */
    public boolean retractShown = false;
    public Observable<EventMsg> eventSubscription;//rxjava消息注册
    // View components
    public ScalableVideoView videoView;       // 视频播放视图
    public RoundProgressBar progressView;     // 圆形进度条


    /**
     * Non-null only while registered; releaseAndCancel nulls it so a second call does not
     * unregister twice.
     */
    public DownloadCompleteReceiver downloadReceiver;

    public FrameLayout rootBox;

    public PlayVideoActiviy() {
        // The default header drawable is shown while the cover loads and if it fails; images are
        // cached in memory and on disk and scaled exactly.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        msgId = getIntent().getStringExtra("msgId");
        index = getIntent().getIntExtra("index", 0);
        coverUrl = getIntent().getStringExtra("cover_url");
        sourcePath = getIntent().getStringExtra("file_path");
        AppLogs.logError("视频file source path: " + sourcePath);

        // Both the path and the message id are required; returning before setContentView means no
        // views, receiver or executor are ever created.
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(msgId)) {
            showShortToast(R.string.video_file_not_exists);
            finish();
            return;
        }
        setContentView(R.layout.activity_play_video);
        // The status and navigation bar colour setters exist only from API 21, so older devices
        // keep their default bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.setNavigationBarColor(getResources().getColor(R.color.black));
                window.setStatusBarColor(getResources().getColor(R.color.black));
            }
        }
        initUI();
        subscribeRetractEvent();
    }

    /**
     * 根据文件路径显示播放视频.
     *
         1. 先检查是否本地已经下载过.
     */
    private void initUI() {
        rootBox = findViewById(R.id.root_box);
        // The cover is loaded asynchronously as the root background while the video is prepared;
        // playFile clears it once playback starts.
        if (!StringUtils.isEmpty(coverUrl)) {
            ImageLoader.getInstance().loadImage(coverUrl, imageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    rootBox.setBackground(drawable);

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
        videoView = (ScalableVideoView) findViewById(R.id.video_view);
        try {
            // An empty source only puts the view into its default state; any exception is printed
            // and ignored.
            videoView.setDataSource("");//设置空数据，XMLscalevideoview默认UI

        } catch (Exception e) {
            e.printStackTrace();
        }
        progressView = (RoundProgressBar) findViewById(R.id.progressView);

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadHelper = new DownloadStatusQuery(downloadManager);

        // Download records live in the per-user database chosen by the stored "userid" value.
        downloadsDao = new DownloadsDao(DatabaseManager.getInstance().getDatabase(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")), this);

        // The prefix test treats both http and https paths as remote.
        if (sourcePath.startsWith("http")) {  //播放在线视频
            DownloadsDao.DownloadInfo info = downloadsDao.findInfo(sourcePath);

            if (info != null) {
                downloadId = info.getDownloadId();
                filePath = info.getFilePath();
            }

            // Minus one is not a DownloadManager status, so an unknown download falls into the
            // start-download branch below.
            int status = -1;
            if (downloadId != -1) {
                status = downloadHelper.getStatus(downloadId);
            }

            // With no record the video counts as not downloaded; with a record any status other
            // than STATUS_SUCCESSFUL, including minus one, counts as incomplete.
            boolean isDownloading = true;
            if (info != null) {//判断视频文件是否下载完成

                isDownloading = isDownloadIncomplete(status);
            }


            AppLogs.logError("====isDownloading=====" + isDownloading);
            if (isDownloading) {

                downloadReceiver = new DownloadCompleteReceiver();

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                // The receiver is registered before the download is enqueued, so a completion
                // broadcast cannot arrive before the activity is listening.
                registerReceiver(downloadReceiver, intentFilter);

                // Only a missing, paused or failed download starts a fresh one; a pending or
                // running download keeps its id and is just tracked.
                if (status == -1 || status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_FAILED) {
                    startDownload();
                }

                // The first progress poll runs immediately, then every 500 ms, until
                // releaseAndCancel shuts the executor down.
                progressExecutor = Executors.newScheduledThreadPool(3);
                progressExecutor.scheduleAtFixedRate(new ProgressUpdater(this), 0, 500, TimeUnit.MILLISECONDS);


            } else {
                // info is non-null here because isDownloading can only be false when a record was
                // found.
                playFile(info.getFilePath());
            }

        } else { //播放本地视频，发送端视频
            AppLogs.logError("==2222222222===mFileSourcePath====" + sourcePath);
            playFile(sourcePath);
        }
    }

    /**
     * 下载结束广播接收器
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an id yields minus one and is ignored.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (id != -1) {
                // ACTION_DOWNLOAD_COMPLETE fires for every DownloadManager job in the app, so only
                // the one this screen started or found is handled.
                if (id == downloadId) {
                    // The status is queried again because the completion broadcast also arrives
                    // for failed jobs; only a successful one is played.
                    int status = downloadHelper.getStatus(id);

                    if (status == DownloadManager.STATUS_SUCCESSFUL) {

                        if (NewChatBaseActivity.activeChat != null) {
                            NewChatBaseActivity.activeChat.onVideoDownloaded(msgId,filePath);
                        }

                        if (index == 1 && StringUtils.isNotEmpty(msgId)) {
                            PrefsUtils.saveVideoPath(msgId, filePath);
                        }
                        // Polling and the receiver are stopped before the bar is hidden, so no
                        // further scheduled updates run.
                        releaseAndCancel();
                        progressView.setVisibility(View.GONE);
                        playFile(filePath);
                        AppLogs.logError("==1111111111===mFilePath====" + filePath);
                        AppLogs.logError("==1111111111===mFileSourcePath====" + sourcePath);
                        if (NewChatBaseActivity.activeChat != null) {
                            // The thread sleeps fifteen one-second steps, about 15 seconds; an
                            // interrupt ends the wait early and the cleanup still runs.
                            new Thread() {
                                public int t = 15;

                                public void run() {
                                    try {

                                        while (true) {
                                            if (t > 0) {
                                                Thread.sleep(1000);
                                                t--;
                                            } else {
                                                break;
                                            }

                                        }
                                    } catch (InterruptedException e) {
                                    }

                                    ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                                    ChatMessage chatMessage = chatMessageDao.getMessageByMsgId(msgId);
                                    // Cleanup runs when the message is missing, has no server id,
                                    // or its send type is not "send"; otherwise the message and
                                    // file are left alone.
                                    if (chatMessage == null || !StringUtils2.isNotEmpty(chatMessage.getServerId()) || !"send".equals(chatMessage.getMsgSendType())) {
                                        chatMessageDao.updateState(msgId, 6);

                                        // The downloaded file is kept only for messages that
                                        // MessageUtils reports as type 33. A missing message
                                        // always gets its file cleared.
                                        if (chatMessage == null || !MessageUtils.isType33Message(chatMessage)) {
                                            FileUtils2.clearPath(filePath);
                                        }
                                        // The FIRE_MESSAGE broadcast carries the message id so
                                        // receivers elsewhere can act on that message.
                                        Intent burnIntent = new Intent(BroadcastActions.FIRE_MESSAGE);
                                        burnIntent.putExtra("msgId", msgId);
                                        BroadcastSender.sendIntent(burnIntent);

                                        // Handler message 1 closes the screen; when the retract
                                        // dialog is up, its OK button does that instead.
                                        if (!retractShown) {
                                            handler.sendEmptyMessage(1);
                                        }

                                    }
                                }
                            }.start();
                        }
                    }
                }
            }
        }
    }


    /**
     * 设置要播放的视频文件路径
     *
     * @param filePath 视频文件路径
     */
    public final void playFile(final String filePath) {

        // finish nulls videoView, so a play request after finishing does nothing.
        if (this.videoView != null) {
            // Posting queues the work on the view's UI thread, so playFile can be called from any
            // thread.
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        rootBox.setBackground(null);
                        // The ScalableVideoView stand-in takes no callback (videoCallback ignores every code anyway).
                        videoView.reset();
                        videoView.setDataSource(filePath);
                        // Playback loops until the screen closes.
                        videoView.setLooping(true);
                        videoView.prepare();
                        videoView.start();

                    } catch (IOException e) {
                        // Only an IOException from the player is caught; the screen stays open
                        // with a toast.
                        e.printStackTrace();
                        showShortToast(R.string.play_video_failed);
                    }
                }
            });
        }
    }

    /**
     * 撤回
     */
    public final void subscribeRetractEvent() {
        // The subscription is keyed by this class name, and onDestroy unregisters with the same
        // key.
        eventSubscription = RxEventBus.getInstance().observe(PlayVideoActiviy.class.getName());
        eventSubscription.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg eventMsg) {
                switch (eventMsg.getType()) {
                    // Type 1 rewinds and stops playback before showing the retract dialog; other
                    // types are ignored.
                    case 1:
                        if (videoView != null && videoView.isPlaying()) {
                            videoView.seekTo(0);
                            videoView.stop();
                        }
                        showRetractDialog("消息已撤回");

                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 释放资源，取消订阅.
     */
    public final void releaseAndCancel() {
        // Called both when a download succeeds and in onDestroy; nulling each field makes the
        // second call a no-op.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;

        }
        if (progressExecutor != null) {
            // shutdown stops new polls from being scheduled; a poll already running completes.
            progressExecutor.shutdown();
            progressExecutor = null;

        }
    }

    /**
     * 显示页面撤回弹窗
     *
     * @param msg
     */
    public final void showRetractDialog(String msg) {
        CustomDialog dialog = new CustomDialog(PlayVideoActiviy.this);
        dialog.setTitle("撤回提示");
        dialog.setMessageWithService(msg);
        dialog.setCanceledOnTouchOutside(false);
        // Back can dismiss the dialog but touching outside cannot; only the OK pick closes the
        // screen.
        dialog.setCancelable(true);
        dialog.setButtonTexts("确定", null, null);
        dialog.setupButtons(SystemEnum.DialogType.ok, new CustomDialog.PickCallback() {
            @Override
            public void onPick(SystemEnum.DialogPick pick,
                                       CustomDialog pickDialog, Object arg, Object extra) {
                if (SystemEnum.DialogPick.ok.equals(pick)) {
                    finish();
                }
            }

        });
        dialog.show();
        PrefsUtils.putBoolean("retract_first", false);
        retractShown = true;
    }

    /**
     * 查询下载进度
     */
    public void updateDownloadProgress() {
        // The executor thread cannot touch views, so the query and the bar update run on the UI
        // thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                progressView.setVisibility(View.VISIBLE);
                // The first element is used as bytes downloaded and the second as total bytes.
                int[] bytesAndStatus = downloadHelper.getProgress(downloadId);
                int progressPercent = computeProgressPercent(bytesAndStatus[0], bytesAndStatus[1]);
                progressView.setProgress(progressPercent);
            }
        });
    }

    /**
     * 计算进度百分比
     *
     * @param byteDownloaded
     * @param byteTotal
     * @return
     */
    public static int computeProgressPercent(long byteDownloaded, long byteTotal) {
        int progress = 0;

        // Both counts must be positive, so an unknown or zero total gives 0. Example: 2,500,000 of
        // 10,000,000 bytes gives 25; 999 of 1000 truncates to 99; a downloaded count above the
        // total is capped at 100.
        if (byteDownloaded > 0 && byteTotal > 0) {
            if (byteDownloaded > byteTotal) {
                progress = 100;
            } else {
                progress = (int) ((double) byteDownloaded / byteTotal * 100);
            }
        }

        return progress;
    }

    /**
     * 判断是否下载未完成
     *
     * @param status 当前下载状态
     * @return 是否未完成下载
     */
    public static boolean isDownloadIncomplete(int status) {
        // Any status other than STATUS_SUCCESSFUL, including the minus one used for unknown,
        // counts as incomplete.
        return status != DownloadManager.STATUS_SUCCESSFUL;
    }

    /**
     * 下载文件
     */
    public final void startDownload() {
        File dir = new File(FileCacheManager.smallVideoReceivedDir);//文件夹不存在则创建
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        // The name comes from the current milliseconds, so each restart writes to a new file and
        // filePath points at it.
        File videoFile = new File(dir, System.currentTimeMillis() + ".mp4");
        filePath = videoFile.getPath();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(sourcePath));

        request.setDestinationUri(Uri.fromFile(videoFile));

        // The job is hidden from the system Downloads list and from notifications; progress is
        // shown only by this screen's bar.
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        // The returned id is what the receiver and the progress queries match against.
        downloadId = downloadManager.enqueue(request);//启动下载
        AppLogs.logWarnWithTag("PlayVideoActiviy", "download file path = " + filePath);
        AppLogs.logWarnWithTag("PlayVideoActiviy", "download file downloadId = " + downloadId);
        DownloadsDao.DownloadInfo info = new DownloadsDao.DownloadInfo();
        info.setDownloadId(downloadId);
        info.setFilePath(filePath);
        info.setFileUrl(sourcePath);

        // The record is keyed by the source URL, so reopening the same video finds it through
        // findInfo(sourcePath) and resumes tracking.
        downloadsDao.saveInfo(info);
    }


    // 视频播放回调
    public VideoCallback videoCallback = new VideoCallback() {
        @Override
        public void onCallback(int actionType, Object data) {
            switch (actionType) {
                case 100:
                    boolean result = (Boolean) data;
                    break;
                default:
                    break;

            }

        }
    };
    /**
     * Lets the post-download background thread close the screen by sending message 1 through this
     * handler.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes immediately through the overridden finish, which releases the player.
            case (KeyEvent.KEYCODE_BACK):
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the receiver, polling and subscription are torn down; the shown code does not
        // remove the DownloadManager job, and its saved record lets a later open pick it up.
        releaseAndCancel();
        if (eventSubscription != null){
            RxEventBus.getInstance().unregister(PlayVideoActiviy.class.getName(), eventSubscription);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 弱引用持有页面，定时刷新下载进度
     */
    public static class ProgressUpdater implements Runnable {
        /**
         * A weak reference keeps the scheduled task from holding the activity alive after it is
         * destroyed.
         */
        public WeakReference<Activity> activityRef;

        public ProgressUpdater(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            Activity o = activityRef.get();
            // The poll does nothing once the activity has been collected.
            if (o != null && o instanceof PlayVideoActiviy) {
                PlayVideoActiviy activity = (PlayVideoActiviy) o;
                activity.updateDownloadProgress();
            }
        }
    }

    /**
     * 退出前停止并释放播放器
     */
    @Override
    public void finish() {
        // The player is stopped and released, and the field is nulled, so later playFile calls and
        // retract events skip it.
        if (videoView != null) {

            if (videoView.isPlaying()) {

                videoView.seekTo(0);
                videoView.stop();
            }
            videoView.release();
            videoView = null;
        }
        super.finish();
    }


    /**
     * Listener for button
     *
     * @param v button
     */
    public void onClick(View v) {
        finish();
    }
}
