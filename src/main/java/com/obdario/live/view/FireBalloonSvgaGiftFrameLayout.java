/*
 * Plays a gift effect from an SVGA file, with the sender's avatar and a shortened name drawn into
 * named slots of the animation. The constructor inflates the layout into this view and hides it.
 * showGift makes the view visible, adds a fresh full-size SVGAImageView and asks SvgaManager to
 * decode the effect URL. When decoding completes, a renderer fills the image and text slots and
 * the animation plays once. The registered AnimationListener gets onAnimationEnd either when
 * playback finishes or when decoding reports an error, so callers can rely on one end signal per
 * showGift.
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
import com.misadex.StringUtils2;
import com.misadex.SvgaCallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.SvgaManager;

public class FireBalloonSvgaGiftFrameLayout extends BaseGiftFramelayout {

    public SVGAImageView svgaImage;
    /**
     * Optional; when it is null, the end of playback and decode errors are ignored silently.
     */
    public AnimationFrameLayout.AnimationListener animationListener;

    public View view;
    public Context context7;

    public FireBalloonSvgaGiftFrameLayout(@NonNull Context context) {
        this(context,null);
    }

    public FireBalloonSvgaGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FireBalloonSvgaGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context7 = context;
        // This View.inflate call attaches the layout directly to this frame, and the returned view
        // is the frame itself.
        view = View.inflate(context, R.layout.effect_gift_sender_show,this);
        initView(view);
        setVisibility(GONE);
    }

    public AnimationFrameLayout.AnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(AnimationFrameLayout.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * Names longer than five characters are cut to five plus an ellipsis, so "Alexander" becomes
     * "Alexa..."; null, empty or short names come back unchanged.
     */
    public String truncateName(String name){
        if(StringUtils2.isNotEmpty(name) && name.length() > 5){
            return name.substring(0, 5) + "...";

        }

        return name;
    }

    public void showGift(String effect_url, final String name, final String headUrl){
        setVisibility(VISIBLE);
        // A new SVGAImageView is created and added on every call, filling the frame and cropped to
        // it.
        svgaImage = new SVGAImageView(context);
        svgaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        svgaImage.setLayoutParams(layoutParams);
        addView(svgaImage);
        // One loop means onFinished fires after a single pass, which ends the effect.
        svgaImage.setLoops(1);
        SvgaManager.getInstance().decode(context, effect_url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoEntity) {
                setVisibility(VISIBLE);
                LightTextRenderer renderer = new LightTextRenderer();
                if(StringUtils2.isNotEmpty(headUrl)){
                    // The avatar replaces the image slot with the given key in the SVGA file; with
                    // no URL, the file's own image stays.
                    renderer.setImage(headUrl, "touxiang");
                }
                TextPaint paint = new TextPaint();
                // The text size is in raw pixels, not scaled for screen density.
                paint.setTextSize(34);
                paint.setAntiAlias(true);
                paint.setTypeface(Typeface.DEFAULT_BOLD);

                paint.setColor(Color.parseColor("#78014c"));
                if(StringUtils2.isNotEmpty(name)){
                    renderer.setText(truncateName(name), paint, "mingzi");
                }

                // The renderer must be fully set up before the drawable is built, since the
                // drawable takes it as its dynamic content.
                SVGADrawable drawable = new SVGADrawable(videoEntity, renderer);
                svgaImage.setImageDrawable(drawable);
                svgaImage.startAnimation();
                svgaImage.setCallback(new SvgaCallback() {
                    @Override
                    public void onFinished() {
                        // The listener is told when playback finishes, or on a load error.
                        if(animationListener != null){
                            animationListener.onAnimationEnd();
                        }
                    }

                    @Override
                    public void onRepeat() {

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
                // A decode failure ends the effect at once with the same callback as a normal
                // finish, so a queue waiting on it moves on.
                if(animationListener != null){
                    animationListener.onAnimationEnd();
                }
            }
        });
    }

}
