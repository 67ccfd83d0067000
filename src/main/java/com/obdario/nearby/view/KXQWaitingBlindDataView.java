/*
 * Waiting overlay that pairs the current user's name and avatar with another person's, spins a
 * ring behind the other avatar and plays two SVGA animations from assets. Callers set nickname,
 * avatar, display time and listener, then call bindData, which fills the views, schedules the
 * automatic close and starts all animations. The listener's onClose fires on a tap of the close
 * button or when the delay elapses; detaching cancels the rotation and the pending close.
 */
package com.obdario.nearby.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils2;
import com.misadex.SvgaCallback;

public class KXQWaitingBlindDataView extends FrameLayout implements View.OnClickListener {

    public RensaVioSVGAImageView blindDataSvga;
    public RensaVioSVGAImageView waveSvga;
    public ImageView closeButton;
    public TextView selfName;
    public TextView receiveName;
    public ImageView selfAvatar;
    public ImageView receiveAvatar;
    public ImageView receiveAvatarBg;
    public ObjectAnimator rotateAnimator;
    /**
     * Created with no arguments, so it posts to the looper of the thread that constructs the view;
     * it only ever runs closeRunnable.
     */
    public Handler handler = new Handler();
    /**
     * Display time in seconds as text; when empty or unset the view never closes by itself.
     */
    public String showTimes;
    public String nickname;
    public String avatar;

    /**
     * May stay null; both close paths check it before calling.
     */
    public WaitingBlindDataListener listener;

    public KXQWaitingBlindDataView(@NonNull Context context) {
        this(context, null);
    }

    public KXQWaitingBlindDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KXQWaitingBlindDataView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.kxq_waiting_blind_data_dialog, this);
        findViews();
    }

    public final void loadBlindDataAnimation() {
        SVGAParser.Companion.shareParser().init(getContext());
        // Decodes the asset through the shared parser; on success the entity is wrapped in a
        // drawable and played in blindDataSvga, while a decode error is ignored and leaves that
        // view empty.
        SVGAParser.Companion.shareParser().decodeFromAssets("blind_data_waiting.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                blindDataSvga.setImageDrawable(svgaDrawable);
                blindDataSvga.startAnimation();
                // All four handlers are empty, so playback runs without reacting to start, frames,
                // finish or pause.
                blindDataSvga.setCallback(new SvgaCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFrame(int frame, double percentage) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onPause() {

                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    public final void loadWaveAnimation() {
        SVGAParser.Companion.shareParser().init(getContext());
        // Same steps as loadBlindDataAnimation, with the wave asset and waveSvga.
        SVGAParser.Companion.shareParser().decodeFromAssets("blind_data_wave.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                SVGADrawable svgaDrawable = new SVGADrawable(videoItem);

                waveSvga.setImageDrawable(svgaDrawable);
                waveSvga.startAnimation();
                waveSvga.setCallback(new SvgaCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFrame(int frame, double percentage) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onPause() {

                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Kept in a field so onDetachedFromWindow can remove this exact instance from the handler.
     */
    public Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onClose();
            }
        }
    };

    public final void scheduleClose() {
        if (StringUtils2.isNotEmpty(showTimes)) {
            // The parsed seconds times 1000 give the delay in milliseconds, e.g. a parsed 5 posts
            // the close after 5000 ms.
            long delay = StringUtils.parseSeconds(showTimes) * 1000;
            handler.postDelayed(closeRunnable, delay);
        }
    }

    public final void findViews() {
        blindDataSvga = (RensaVioSVGAImageView) findViewById(R.id.svga_blind_data);
        waveSvga = (RensaVioSVGAImageView) findViewById(R.id.svga_wave);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        selfName = (TextView) findViewById(R.id.tv_name_self);
        receiveName = (TextView) findViewById(R.id.tv_name_receive);
        selfAvatar = (ImageView) findViewById(R.id.iv_avatar_self);
        receiveAvatar = (ImageView) findViewById(R.id.iv_avatar_receive);
        receiveAvatarBg = (ImageView) findViewById(R.id.iv_avatar_receive_bg);
    }

    /**
     * Reads nickname, avatar and showTimes, so the setters must run first; null names and avatar
     * URLs become empty strings, and each call posts another delayed close and starts the rotation
     * and both SVGA loads.
     */
    public void bindData() {
        selfName.setText(StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname()));
        receiveName.setText(StringUtils2.nullToEmpty(nickname));
        ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(getContext(), StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getAvatar()), selfAvatar, R.drawable.common_def_image_header_circle);
        ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(getContext(), StringUtils2.nullToEmpty(avatar), receiveAvatar, R.drawable.common_def_image_header_circle);
        scheduleClose();
        startRotation();
    }

    public final void startRotation() {
        // Turns the ring image a full circle every 2000 ms at constant speed, 180 degrees per
        // second, until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(receiveAvatarBg, "rotation", 0f, 360f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(2000);
        rotateAnimator.start();
        loadBlindDataAnimation();
        loadWaveAnimation();
    }

    @Override
    public void onClick(View v) {
        // Only the close button is given this listener, in findViews.
        if (v.getId() == R.id.iv_close) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickanme(String nickanme) {
        this.nickname = nickanme;
    }

    public void setShow_times(String show_times) {
        this.showTimes = show_times;
    }

    public void setOnWaitingBlindDataListener(WaitingBlindDataListener listener) {
        this.listener = listener;
    }

    public interface WaitingBlindDataListener {
        void onClose();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The endless rotation would keep running after detach, and a pending close would call the
        // listener for a view that is gone, so both are stopped here.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        handler.removeCallbacks(closeRunnable);
    }
}
