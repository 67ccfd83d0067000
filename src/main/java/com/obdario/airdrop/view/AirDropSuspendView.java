/*
 * Floating air drop ball showing an SVGA animation, a countdown label and a gift count.
 * playTypeAnimation picks one of three bundled assets by index, records it in currentType so
 * repeating the current airship animation is skipped, and reports the index to the listener when a
 * playback finishes. hide stops playback and resets currentType, updateNum hides the whole ball
 * once the count drops to zero, and showTime makes it visible again with the countdown text.
 */
package com.obdario.airdrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.SuspendAnimationListener;
import com.misadex.StringUtils2;
import com.misadex.SvgaCallback;

public class AirDropSuspendView extends RelativeLayout {

    public AirDropSuspendView(Context context) {
        this(context, null);
    }

    public AirDropSuspendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirDropSuspendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View airDropView = View.inflate(context, R.layout.view_airdrop_suspend, this);
        svgaImageView = (SVGAImageView) airDropView.findViewById(R.id.iv_airdrop);
        timeText = (TextView) airDropView.findViewById(R.id.tv_time);
        numText = (TextView) airDropView.findViewById(R.id.tv_num);
        this.context = context;
    }

    public Context context;
    //空投礼物数量文字
    public TextView numText;
    //空投等待开放倒计时文字
    public TextView timeText;
    /**
     * 空投礼物动画播放类
     */
    public SVGAImageView svgaImageView;
    /**
     * 当前播放的类型，1：飞艇闪光 2：飞艇飞行 3：礼物盒
     */
    public int currentType = 0;

    public void setSuspendAnimationListener(SuspendAnimationListener suspendAnimationListener) {
        this.suspendAnimationListener = suspendAnimationListener;
    }

    /**
     * Optional; when null, finished playbacks go unreported.
     */
    public SuspendAnimationListener suspendAnimationListener;

    /**
     * 空投悬浮球隐藏
     */
    public void hide() {
        setVisibility(GONE);
        svgaImageView.stopAnimation();
        // Resetting to 0 lets the next playTypeAnimation call play even the index that was last
        // shown.
        currentType = 0;
    }

    /**
     * 空投悬浮球开启，并播放svga
     * @param index 要播放的svga 动画 1：飞艇闪光 2：飞艇飞行 3：礼物盒
     */
    public void playTypeAnimation(final int index) {
        String svgaName = "";
        switch (index) {
            case 1:
                svgaName = "airdrop/airship_small_light.svga";
                break;
            case 2:
                svgaName = "airdrop/airship_small_fly.svga";
                break;
            case 3:
                svgaName = "airdrop/gift_box.svga";
                break;
        }
        // An index other than 1, 2 or 3 leaves the name empty and returns without touching any
        // state.
        if (StringUtils2.isBlank(svgaName)) {
            return;
        }
        // Index 3 restarts on every call, while 1 or 2 is ignored when already current; calling
        // with 2 twice decodes only once.
        if (index != 3 && currentType == index) {
            return;
        }
        // currentType changes before decoding, so a failed decode still counts as the current type
        // and blocks a retry of the same index until hide runs.
        currentType = index;
        svgaImageView.stopAnimation();
        // Index 1 is given a loop count of 1; indexes 2 and 3 get -1.
        if (index == 2 || index == 3) {
            svgaImageView.setLoops(-1);
        } else {
            svgaImageView.setLoops(1);
        }
        SVGAParser.Companion.shareParser().init(context);
        SVGAParser.Companion.shareParser().decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                // The ball becomes visible only after a successful decode, since onError does
                // nothing.
                setVisibility(VISIBLE);
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
                svgaImageView.setCallback(new SvgaCallback() {
                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onFinished() {
                        if (suspendAnimationListener != null) {
                            suspendAnimationListener.onAnimationFinish(index);
                        }
                    }

                    @Override
                    public void onStep(int i, double v) {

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
     * 更新空投礼物数量
     */
    public void updateNum(int num) {
        // The count is shown as text; zero or a negative count hides the label and the whole ball
        // through hide.
        numText.setText(num+"");
        if (num > 0) {
            numText.setVisibility(VISIBLE);
        } else {
            numText.setVisibility(GONE);
            hide();
        }
    }

    /**
     * 展示等待空投倒计时
     * @param time 倒计时文字
     */
    public void showTime(String time) {
        // Makes the ball visible even after hide, without starting any animation.
        setVisibility(VISIBLE);
        timeText.setVisibility(VISIBLE);
        timeText.setText(time);
    }

    /** The countdown ended (or the drop list emptied): the time label is cleared and hidden. */
    public void hideCountdown() {
        timeText.setText("");
        timeText.setVisibility(GONE);
    }
}
