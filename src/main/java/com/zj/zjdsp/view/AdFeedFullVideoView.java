/*
 * Shows a full-screen feed video ad made of a cover image, a video player, a play/pause button and
 * an info bar with logo, title, description and a state button. loadSubViews must run first to
 * bind the children, and then loadData fills them and gives the video URL to the player. The
 * layout and window callbacks log adItemData.title, so loadData must also run before the first
 * layout. The player reports back through AdMediaViewListener, and this view forwards clicks,
 * elapsed time, completion and errors to a single InternalListener. A tap on the ad shows the play
 * button, which hides itself again after two seconds while the video plays.
 */
package com.zj.zjdsp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ScrollingView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.assist.ZjDspAdErrorTypes;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.widget.AdRelativeLayout;
import com.zj.zjdsp.widget.CircleImageButton;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 全屏视频
 *
 */
public class AdFeedFullVideoView extends AdRelativeLayout implements AdMediaView.AdMediaViewListener, View.OnClickListener {

    public AdFeedFullVideoView(Context context) {
        super(context);
    }

    public AdFeedFullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFeedFullVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Held weakly so this view does not keep the Activity alive; getActivity returns null before
     * loadData or once the Activity has been collected.
     */
    protected WeakReference<Activity> reference;

    protected Activity getActivity() {
        if (reference != null) {
            return reference.get();
        }
        return null;
    }


    protected WeakReference<ScrollingView> parentScrollingViewReference;

    /**
     * Returns the cached scrolling ancestor while it is still reachable; otherwise it walks up the
     * parent chain. Once a walk has stopped at a ScrollingView or an Activity, hasRecursiveEnd
     * stays true, and later calls return null without walking again, even if the cached reference
     * has been cleared. A walk that runs off the top of the hierarchy leaves the flag false, so
     * the next call searches again.
     */
    protected ScrollingView getParentScrollingView() {
        if (parentScrollingViewReference != null && parentScrollingViewReference.get() != null) {
            return parentScrollingViewReference.get();
        }
        if (hasRecursiveEnd) {
            return null;
        }

        ScrollingView parentScrollingView = getParentScrollingView(getParent());
        if (parentScrollingView != null) {
            //缓存父类滚动容器
            parentScrollingViewReference = new WeakReference<ScrollingView>(parentScrollingView);
            return parentScrollingView;
        }

        return null;
    }

    /**
     * Set only by the recursive lookup when it stops at a ScrollingView or Activity; nothing
     * resets it.
     */
    boolean hasRecursiveEnd;

    /**
     * Moves up one parent per call; a null parent ends the search with null.
     */
    private ScrollingView getParentScrollingView(ViewParent viewParent) {
        if (viewParent != null) {
            if (viewParent instanceof ScrollingView) {
                hasRecursiveEnd = true;
                return (ScrollingView) viewParent;
            } else if (viewParent instanceof Activity) {
                hasRecursiveEnd = true;
                return null;
            }
            return getParentScrollingView(viewParent.getParent());
        } else {
            return null;
        }
    }


    /**
     * Requires loadSubViews to have run, because each child field is dereferenced here; adData
     * must be non-null.
     */
    public void loadData(Activity activity, ZjDspAdItemData adData) {
        reference = new WeakReference<Activity>(activity);
        adItemData = adData;
        adMediaView.setVideoUrl(adData.video);
        imageView.setImageURL(adData.image);
        infoView.setLogoUrl(adData.logo);
        infoView.setTitle(adData.title);
        infoView.setDesc(adData.desc);
    }

    /**
     * Pending auto-hide for the play button; a new one is created on each reveal while playing,
     * and pressing the button cancels it.
     */
    Timer timer;

    //视频位置，显示按钮
    public NetImageView imageView;
    public AdMediaView adMediaView;
    public CircleImageButton playButton;
    public AdInfoView infoView;

    /**
     * Binds the child views from the inflated layout and sends clicks on this view, the play
     * button, the info bar and its state button to onClick. Registering as adMediaView.listener is
     * what lets onPrepared start playback automatically.
     */
    public void loadSubViews() {
        imageView = findViewById(R.id.zj_image_ad);
        //全屏可点点击
        this.setOnClickListener(this);

        adMediaView = findViewById(R.id.zj_mediaView_video);
        adMediaView.listener = this;

        //播放暂停
        playButton = findViewById(R.id.zj_button_play);
        playButton.setOnClickListener(this);

        //信息，可点击
        infoView = findViewById(R.id.zj_infoView_ad);
        infoView.setOnClickListener(this);
        infoView.getStateButton().setOnClickListener(this);
    }

    public ZjDspAdItemData adItemData;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resolves and caches the scrolling ancestor as soon as the view joins a hierarchy.
        getParentScrollingView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        Log.i("@_onLayout", changed + "> left:" + l + ",top:" + t + "-->right:" + r + ",bottom:" + b + "~:" + adItemData.title);
        getParent();
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        Log.i("@_onOverScrolled", "X:" + scrollX + ",Y:" + scrollY + "-->clampedX:" + clampedX + ",clampedY:" + clampedY + "~:" + adItemData.title);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        Log.i("@_onScrollChanged", "X:" + l + ",Y:" + t + "-->X:" + oldl + ",Y:" + oldt + "~:" + adItemData.title);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

    }

    @Override
    @SuppressLint("LongLogTag")
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.i("@_onWindowVisibilityChanged", visibility + "-" + adItemData.title);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }


    @Override
    public void onClick(View v) {
        // A tap on the ad body only acts while the button is hidden: it picks the icon that
        // matches the current play state and shows the button. The two-second hide is scheduled
        // only while the video is playing, so a paused video keeps its play button on screen.
        if (v == this) {
            if (playButton.getVisibility() == View.INVISIBLE) {
                if (adMediaView.isPlaying()) {
                    playButton.setImageResource(R.drawable.zj_new_pause_video);
                } else {
                    playButton.setImageResource(R.drawable.zj_new_play_video);
                }
                playButton.setVisibility(View.VISIBLE);
                if (adMediaView.isPlaying()) {
                    timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's own thread, so the hide is posted to the main thread.
                            playButton.post(() -> playButton.setVisibility(View.INVISIBLE));
                        }
                    };
                    timer.schedule(timerTask, 2000);     //2s后执行TimeTask的run方法
                }
            }
        } else {
            int id = v.getId();
            // Cancels any pending hide first so it cannot fire after the toggle. pauseStart flips
            // the state and isPlaying is read afterwards: if the video is now playing the button
            // is hidden, and if it is now paused the play icon is shown.
            if (id == R.id.zj_button_play) {
                if (timer != null) {
                    timer.cancel();
                }
                adMediaView.pauseStart();
                if (adMediaView.isPlaying()) {
                    playButton.setVisibility(View.INVISIBLE);
                } else {
                    playButton.setImageResource(R.drawable.zj_new_play_video);
                }

            } else if (id == R.id.zj_infoView_ad || id == R.id.zj_button_state) {

                // Both the info bar and its state button count as an ad click.
                if (internalListener != null) {
                    internalListener.onAdClick();
                }
            }
        }
    }

    /**
     * AdMediaView calls this only after its first prepare; playback starts from the beginning.
     */
    @Override
    public void onPrepared(int duration) {
        //开始播放
        this.adMediaView.startVideo(0);
    }

    /**
     * The remaining-seconds argument is ignored; on each 500 ms tick the listener gets
     * adMediaView.getPlayDuration(), which is the VideoView's current position in milliseconds.
     */
    @Override
    public void onPlayTimeChanged(int leftDuration) {
        //播放剩余时间调整
        if (internalListener != null) {
            internalListener.onPlayTimeChanged(adMediaView.getPlayDuration());
        }
    }

    @Override
    public void onPlayStateChanged(String playState) {

    }

    @Override
    public void onMuteStateChanged(boolean isMute) {

    }

    @Override
    public void onPlayCompletion() {
        //接收播放完成

        if (internalListener != null) {
            internalListener.onPlayCompletion();
        }
    }

    /**
     * The error code and message are dropped; every playback error reaches the listener as the
     * same SDK video error type.
     */
    @Override
    public void onPlayError(int errorCode, String errorMessage) {
        //播放出错
        if (internalListener != null) {
            internalListener.onAdError(ZjDspAdErrorTypes.Error_SDK_VIDEO);
        }
    }

    /**
     * May be null; each callback checks it before forwarding.
     */
    InternalListener internalListener;

    public void setInternalListener(InternalListener internalListener) {
        this.internalListener = internalListener;
    }

    /**
     * Sets the label of the info bar's state button.
     */
    public void setState(String text) {
        this.infoView.setState(text);
    }

    public interface InternalListener {
        void onAdClick();

        void onAdError(ZjDspAdError err);

        void onPlayCompletion();

        void onPlayTimeChanged(int playDuration);
    }


}
