/*
 * Plays a one-shot "lucky camera" SVGA effect that puts two users' avatars and names inside the
 * animation. The constructor inflates a sender layout into the view and hides it.
 * showLuckyAnimation makes the view visible, adds a full-size SVGAImageView and asks SvgaManager
 * to parse the "lucky_camera" asset. When parsing completes, a LightTextRenderer fills named image
 * and text slots and the drawable plays once. The end of playback, or a parse error, is reported
 * through the AnimationListener given to setAnimationListener.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.chat.view.AnimationFrameLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.misadex.LightTextRenderer;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.SvgaManager;
import com.misadex.StringUtils2;
import com.misadex.SvgaCallback;

public class LuckyCameraGiftFrameLayout extends BaseGiftFramelayout{
    public View senderView;
    /**
     * Replaced on each showLuckyAnimation call; every call adds another SVGAImageView to this
     * layout, and this field keeps only the newest one.
     */
    public SVGAImageView svgaImageView;
    public Context context;
    /**
     * Optional; when it is null, both the finish path and the parse-error path skip the end
     * notification.
     */
    public AnimationFrameLayout.AnimationListener animationListener;

    public LuckyCameraGiftFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public LuckyCameraGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyCameraGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Because this view is passed as the root, the layout is attached to it, and inflate
        // returns this view itself rather than the layout's top child.
        this.senderView = View.inflate(context, R.layout.effect_gift_sender_show, this);
        initView(senderView);
        // Stays hidden until showLuckyAnimation makes it visible.
        this.setVisibility(GONE);
    }

    public AnimationFrameLayout.AnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(AnimationFrameLayout.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }


    /**
     * Names that StringUtils2 treats as empty come back unchanged. A name longer than four
     * characters keeps its first four and gains "...", so "Alexander" becomes "Alex...", while
     * "Anna" stays as it is.
     */
    public String shortenName(String name){
        if (!StringUtils2.isNotEmpty(name)){
            return name;
        }

        if (name.length() > 4){
            String s = name.substring(0,4);
            return s+"...";
        }else {
            return name;
        }
    }

    public void showLuckyAnimation(String luckyName, String luckyAvatar, String senderName, String senderAvatar) {
        this.setVisibility(VISIBLE);
        // Built with mContext from the base class, not with the context field of this class.
        svgaImageView = new SVGAImageView(mContext);
        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        svgaImageView.setLayoutParams(layoutParams);
        this.addView(svgaImageView);

        // Limits playback to a single pass, so the effect ends instead of repeating.
        svgaImageView.setLoops(1);

        SvgaManager.getInstance().parse(mContext, "lucky_camera", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {

                setVisibility(VISIBLE);

                LightTextRenderer mRender = new LightTextRenderer();
                // Each avatar fills two image keys in the asset; an empty avatar address sets
                // neither of its keys.
                if (StringUtils2.isNotEmpty(senderAvatar)){
                    mRender.setDynamicImageUrl(senderAvatar, "psd_68");
                    mRender.setDynamicImageUrl(senderAvatar, "psd_32");
                }

                if (StringUtils2.isNotEmpty(luckyAvatar)){
                    mRender.setDynamicImageUrl(luckyAvatar, "psd_66");
                    mRender.setDynamicImageUrl(luckyAvatar, "psd_30");
                }

                // Both name slots share this one paint, so both names render in the same bold
                // 32-pixel style and colour.
                TextPaint mPaint = new TextPaint();
                mPaint.setTextSize(32);
                mPaint.setAntiAlias(true);
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                mPaint.setColor(Color.parseColor("#B3250D13"));


                if (StringUtils2.isNotEmpty(senderName)) {
                    // The sender's name goes to the first name slot and the lucky user's name to
                    // the second, each cut by shortenName.
                    mRender.setDynamicText(shortenName(senderName), mPaint, "mingchengzhanweifu01");
                }

                if (StringUtils2.isNotEmpty(luckyName)) {
                    mRender.setDynamicText(shortenName(luckyName), mPaint, "mingchengzhanweifu02");
                }
                SVGADrawable mDrawable = new SVGADrawable(videoItem, mRender);
                svgaImageView.setImageDrawable(mDrawable);
                svgaImageView.startAnimation();
                // The callback is attached after playback has started; only onFinished acts, and
                // it forwards the end to the listener.
                svgaImageView.setCallback(new SvgaCallback() {
                    @Override
                    public void onFinished() {
                        if (animationListener != null) {
                            animationListener.onAnimationEnd();
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onPause() {

                    }
                });
            }

            // A parse failure hides the view and still reports onAnimationEnd.
            @Override
            public void onError() {
                setVisibility(GONE);
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });


    }
}
