/*
 * Runs a screen-recording panel: a round button that starts and stops recording around a progress
 * ring, a gift toggle and a cancel label, each reported to a RecordListener. At construction it
 * asks CodecFinder for H.264 and AAC encoders and keeps the first name of each, which the two
 * config builders need. The recorder field is the shared state: while it is non-null a recording
 * counts as running and the gift toggle is locked. setSelect advances the ring until maxDuration,
 * when stopRecord clears it.
 */
package com.obdario.live.streaming.view;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.makx.liv.R;
import com.obdario.common.view.SuperCircleView;
import com.misadex.AudioEncodeConfig;
import com.misadex.CodecFinder;
import com.misadex.ScreenRecorder;
import com.misadex.VideoEncodeConfig;
import com.misadex.FileCacheManager;

import java.io.File;

public class RecordView extends FrameLayout implements View.OnClickListener {

    public MediaProjectionManager projectionManager;
    public Context context;
    public LayoutInflater inflater;
    public RelativeLayout recordRoot;
    public TextView recordText;
    public TextView giftCheckText;
    public TextView cancelText;
    public SuperCircleView recordCircle;
    /**
     * True means gifts are hidden; the gift toggle, setVisibility and stopRecord all write it.
     */
    public boolean giftHidden = true;
    /**
     * 上次点击时间
     */
    public long lastClickTime;
    /**
     * 上次录制时间
     */
    public long recordedMillis = 0;
    /**
     * 最大录制时间
     */
    public float maxDuration = 60 * 1000;
    /**
     * Every tap is ignored until this is set through setonRecordViewListener.
     */
    public RecordListener listener;
    public String recordPath;
    /**
     * Non-null means recording; this class only reads and clears it, and stopRecord always nulls
     * it.
     */
    public ScreenRecorder recorder;
    public String videoEncoderName;
    public String audioEncoderName;
    public String outputPath;

    public RecordView(@NonNull Context context) {
        this(context, null);
    }

    public RecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // MediaProjection exists only from Lollipop, so below it projectionManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public final void initViews() {
        View v = inflater.inflate(R.layout.view_record, this, true);
        recordRoot = (RelativeLayout) v.findViewById(R.id.rel_record_root);
        recordRoot.setOnClickListener(this);
        recordText = (TextView) v.findViewById(R.id.tv_record);
        giftCheckText = (TextView) v.findViewById(R.id.tv_gift_check);
        giftCheckText.setOnClickListener(this);
        cancelText = (TextView) v.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        recordCircle = (SuperCircleView) v.findViewById(R.id.superview);
        recordCircle.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps the first H.264 encoder found; with none the name stays null and
            // buildVideoConfig returns null.
            CodecFinder.queryCodecs("video/avc", new CodecFinder.CodecCallback() {
                @Override
                public void onResult(MediaCodecInfo[] infos) {
                    if (infos != null && infos.length > 0) {
                        videoEncoderName = infos[0].getName();
                    }
                }
            });

            // Same for AAC audio, feeding buildAudioConfig.
            CodecFinder.queryCodecs("audio/mp4a-latm", new CodecFinder.CodecCallback() {
                @Override
                public void onResult(MediaCodecInfo[] infos) {
                    if (infos != null && infos.length > 0) {
                        audioEncoderName = infos[0].getName();
                    }
                }
            });
        }
    }

    /**
     * 生成输出路径
     */
    public void generateOutputPath() {
        // The millisecond timestamp keeps names apart, e.g. ms_out_<millis>.mp4; the ms_out_
        // prefix separates it from the ms_ files named by a start tap.
        outputPath = FileCacheManager.smallVideoDir + "/ms_out_" + System.currentTimeMillis() + ".mp4";
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioEncodeConfig buildAudioConfig() {
        // Null until the AAC query has reported an encoder.
        if (audioEncoderName == null) {
            return null;
        }
        AudioEncodeConfig config = new AudioEncodeConfig(audioEncoderName, "audio/mp4a-latm",
                80000, 44100, 1, 1);
        return config;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoEncodeConfig buildVideoConfig() {
        if (videoEncoderName == null) {
            return null;
        }

        // Fixed settings; only the encoder name changes per device.
        VideoEncodeConfig config = new VideoEncodeConfig(720, 1280,
                2000000, 15, 1,
                videoEncoderName, "video/avc", null);
        return config;
    }

    public void startRecord() {
        if (recorder == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // setSelect only accepts times above the last one, so zeroing lets a new recording advance
        // from the start.
        recordedMillis = 0;
        recorder.startRecording();
    }

    public void stopRecord() {
        if (recorder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                recorder.stopRecording();
            }
        }
        // Cleared even below Lollipop, so the panel always falls back to idle.
        recorder = null;
        recordCircle.setSelect(0);
        recordCircle.setShowInnerCircle(false);
        recordText.setText("点击录制");
        // Undoes the dimming from a start tap; giftHidden goes true but the gift label text is
        // left as it was.
        giftCheckText.setTextColor(getResources().getColor(R.color.white));
        giftHidden = true;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.superview:
                // Taps within a second of the previous one are dropped.
                if (isFastClick()) {
                    return;
                }
                // No recorder means idle: this tap picks a new file path, creates the folder if
                // needed and asks the listener to start, without creating the recorder itself.
                if (recorder == null) {
                    File file = new File(FileCacheManager.smallVideoDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    recordPath = FileCacheManager.smallVideoDir + "/ms_" + System.currentTimeMillis() + ".mp4";
                    recordCircle.setShowInnerCircle(true);
                    listener.onRecordStart();
                    giftCheckText.setTextColor(getResources().getColor(R.color.fulltransparent_50));
                } else {
                    stopRecord();
                }

                break;
            case R.id.tv_gift_check:
                // The gift toggle is locked while recording.
                if (recorder != null) {
                    return;
                }
                // Each tap flips the flag and label, then reports the new state.
                if (giftHidden) {
                    giftHidden = false;
                    giftCheckText.setText("显示礼物");
                } else {
                    giftHidden = true;
                    giftCheckText.setText("隐藏礼物");
                }
                listener.onGiftVisibilityChanged(giftHidden);
                break;
            case R.id.tv_cancel:
                listener.onCancel();
                break;
        }
    }

    /**
     * 设置选中
     */
    public void setSelect(long recordedTime) {
        // Accepts only rising times below the cap while recording; e.g. 15000 ms gives 15000 /
        // 60000 * 360 = 90 degrees and the text "15秒".
        if (recordedTime > recordedMillis && recordedTime < maxDuration && recorder != null) {
            recordCircle.setSelect((int) (recordedTime / maxDuration * 360f));
            recordedMillis = recordedTime;
            recordText.setText(recordedMillis / 1000 + "秒");
        } else if (recordedTime >= maxDuration) {
            stopRecord();
        }
    }

    public void setonRecordViewListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * 是否快速点击
     *
     * @return
     */
    private boolean isFastClick() {
        // lastClickTime moves on every tap, fast or not, so with taps at 0, 800 and 1700 ms both
        // later taps are fast: each gap is under 1000 ms.
        long currentClickTime = System.currentTimeMillis();
        boolean isFastClick = currentClickTime - lastClickTime < 1000;
        lastClickTime = currentClickTime;
        return isFastClick;
    }

    @Override
    public void setVisibility(int visibility) {
        // Showing the panel reports gifts as shown and hiding reports them hidden, so a set
        // listener hears of every visibility change.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            giftHidden = false;
            giftCheckText.setText("显示礼物");
        } else {
            giftHidden = true;
            giftCheckText.setText("隐藏礼物礼物");
        }
        if (listener != null) {
            listener.onGiftVisibilityChanged(giftHidden);
        }
    }

    public interface RecordListener {
        /**
         * 取消
         */
        void onCancel();
        /**
         * 礼物切换
         */
        void onGiftVisibilityChanged(boolean giftHidden);
        /**
         * 记录开启
         */
        void onRecordStart();
    }
}
