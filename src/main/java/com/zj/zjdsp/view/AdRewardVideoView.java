/*
 * A full-screen reward-video ad view: after loadSubViews inflates the layout and wires click
 * handlers, show fills the media and info widgets from adItemData and starts loading the video.
 * Playback callbacks from AdMediaView arrive through the AdMediaViewListener methods, update the
 * countdown, mute icon and end-of-video layout, and are passed on to the single InternalListener.
 * pause and play let the host suspend and resume, with currentPosition carrying the resume point
 * into onPrepared. isPlayCompletion switches play from restarting the video to showing the
 * finished state. The view fields stay null until loadSubViews has run.
 */
package com.zj.zjdsp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.assist.ZjDspAdErrorTypes;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.widget.AdRelativeLayout;

public class AdRewardVideoView extends AdRelativeLayout implements AdMediaView.AdMediaViewListener, View.OnClickListener {

    public ZjDspAdItemData adItemData;

    public AdMediaView adMediaView;

    public NetImageView imageView;

    TextView descTextView_bottom;
    StateButton stateButton_bottom;
    LinearLayout ad_info_bottom_ll;

    public ImageButton muteButton;
    public TextView countDownButton;
    public ImageButton closeButton;
    public AdInfoView infoView;
    TextView titleTextView_bottom;
    NetImageViewCorner logoImageView_bottom;
    ProgressBar videoView_ad_pb;
    /**
     * Static, so the mute choice is shared by every instance and carries over to the next ad;
     * onPrepared reapplies it to each newly prepared video.
     */
    static boolean isMute = false;  //静音状态
    /**
     * Treated as milliseconds by the countdown formula in onPrepared, while duration there is
     * multiplied by 1000.
     */
    int currentPosition; //视频暂停时播放时间
    /**
     * Set by onPlayCompletion and never cleared here; it stops onPrepared from restarting playback
     * and sends play down the finished-state branch.
     */
    public boolean isPlayCompletion = false;

    public AdRewardVideoView(Context context) {
        super(context);
    }

    public void loadSubViews() {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.zj_dsp_ad_reward_video_view, this, true);
        imageView = view.findViewById(R.id.zj_image_ad);
        imageView.setVisibility(GONE);
        adMediaView = view.findViewById(R.id.zj_mediaView_video);
        // Routes media events to this view's callbacks and turns off looping on the media view.
        adMediaView.listener = this;
        adMediaView.looping = false;

        countDownButton = view.findViewById(R.id.zj_video_button_countDown);
        muteButton = view.findViewById(R.id.zj_button_mute);
        muteButton.setOnClickListener(this);
        closeButton = view.findViewById(R.id.zj_button_close);
        closeButton.setOnClickListener(this);
        infoView = view.findViewById(R.id.zj_infoView_ad);
        infoView.setOnClickListener(this);
        infoView.getStateButton().setOnClickListener(this);

        logoImageView_bottom = view.findViewById(R.id.zj_image_logo_bottom);
        titleTextView_bottom = view.findViewById(R.id.zj_tt_ad_title_bottom);
        descTextView_bottom = view.findViewById(R.id.zj_tt_ad_desc_bottom);
        stateButton_bottom = view.findViewById(R.id.zj_button_state_bottom);
        stateButton_bottom.setOnClickListener(this);
        ad_info_bottom_ll = view.findViewById(R.id.zj_ad_info_bottom_ll);
        ad_info_bottom_ll.setOnClickListener(this);
        videoView_ad_pb = view.findViewById(R.id.zj_videoView_ad_pb);
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id; a click from any id not listed below does nothing.
        int res_id = view.getId();
        if (res_id == R.id.zj_button_mute) {
            isMute = !isMute;
            adMediaView.setMute(isMute);
        } else if (res_id == R.id.zj_button_close) {
            if (internalListener != null)
                internalListener.onClose();
        } else if (res_id == R.id.zj_infoView_ad || res_id == R.id.zj_button_state || res_id == R.id.zj_button_state_bottom || res_id == R.id.zj_ad_info_bottom_ll)
            if (internalListener != null) {
                internalListener.onAdClick();
            }
    }


    /**
     * Host-side events; every call site checks for null, so without a listener these events are
     * simply dropped.
     */
    public interface InternalListener {
        void onPrepared(int duration);

        void onPlayTimeChanged(int playTime);

        void onPlayCompletion();

        void onAdClick();

        void onClose();

        void onAdError(ZjDspAdError error);
    }


    InternalListener internalListener;

    public void setInternalListener(InternalListener internalListener) {
        this.internalListener = internalListener;
    }

    @Override
    public void onPrepared(int duration) {
        // After the video has finished, a later prepare must not start playback again or reshow
        // the info panel.
        if (!isPlayCompletion) {
            infoView.setVisibility(VISIBLE);
            adMediaView.startVideo(currentPosition);
            // Remaining seconds: with duration 30 and currentPosition 12000, (30000 - 12000) /
            // 1000 gives 18.
            String time = String.valueOf((duration * 1000 - currentPosition) / 1000);
            countDownButton.setText(time);
            adMediaView.setMute(isMute);
            if (internalListener != null)
                internalListener.onPrepared(duration);
        }
    }

    public void setState(String state) {
        infoView.setState(state);
    }


    @Override
    public void onMuteStateChanged(boolean mute) {
        if (muteButton != null) {
            // When muted the button shows the unmute image, otherwise the mute image.
            if (mute) {
                muteButton.setImageResource(R.drawable.zj_splash_unmute);
            } else {
                muteButton.setImageResource(R.drawable.zj_splash_mute);
            }
        }
    }

    @Override
    public void onPlayStateChanged(String state) {

    }

    @Override
    public void onPlayTimeChanged(int playTime) {
        muteButton.setVisibility(VISIBLE);
        countDownButton.setVisibility(VISIBLE);
        // The on-screen countdown shows playTime as received, but the host gets getPlayDuration()
        // divided by 1000 instead, so a value of 15400 is reported as 15.
        countDownButton.setText(String.valueOf(playTime));
        if (internalListener != null) {
            internalListener.onPlayTimeChanged(adMediaView.getPlayDuration() / 1000);
        }
    }

    @Override
    public void onPlayError(int what, String msg) {
        // what and msg are not passed on; every playback failure is reported as Error_SDK_VIDEO.
        if (internalListener != null)
            internalListener.onAdError(ZjDspAdErrorTypes.Error_SDK_VIDEO);
    }

    @Override
    public void onPlayCompletion() {
        // Set before the listener is notified so any onPrepared or play triggered afterwards takes
        // the finished path.
        isPlayCompletion = true;
        closeButton.setVisibility(VISIBLE);
        adMediaView.setVisibility(VISIBLE);
        infoView.setVisibility(GONE);
        ad_info_bottom_ll.setVisibility(VISIBLE);
        countDownButton.setVisibility(INVISIBLE);
        if (internalListener != null) {
            internalListener.onPlayCompletion();
        }
    }

    public void show(Activity activity) {
        // The video URL must be set before loadVideo below; the image is loaded here but imageView
        // stays GONE from loadSubViews.
        adMediaView.setVideoUrl(adItemData.video);
        imageView.setImageURL(adItemData.image);

        adMediaView.loadVideo(activity);
        //广告信息
        infoView.setLogoUrl(adItemData.logo);
        infoView.setTitle(adItemData.title);
        infoView.setDesc(adItemData.desc);

        //底部按钮
        logoImageView_bottom.setImageURL(adItemData.logo);
        titleTextView_bottom.setText(adItemData.title);
        descTextView_bottom.setText(adItemData.desc);

    }


    public void showCloseButton() {
        closeButton.setVisibility(VISIBLE);
    }

    /**
     * Returns whatever adMediaView.pause reports, a value the host can later hand back to play.
     */
    public int pause() {
        return adMediaView.pause();
    }

    public void play(int currentPosition) {
        // Stored even on the finished path, so a later onPrepared resumes from this point.
        this.currentPosition = currentPosition;
        if (!isPlayCompletion) {
            this.currentPosition = currentPosition;
            adMediaView.startVideo(currentPosition);
        } else {
            // Seeks to duration times 1000, the end of the video, then shows the finished layout
            // without the progress bar or the image.
            adMediaView.videoView.seekTo(adMediaView.duration * 1000);
            Log.d("main", "AdRewardVideoView.play");
            adMediaView.setVisibility(VISIBLE);
            muteButton.setVisibility(VISIBLE);
            videoView_ad_pb.setVisibility(GONE);
            imageView.setVisibility(GONE);
        }
    }


    public void releasePlayer() {
        adMediaView.releasePlayer();
    }

    public AdRewardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdRewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdRewardVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
