/*
 * Plays an SVGA gift animation once inside this frame and reports its end to an optional
 * AnimationListener. The frame stays hidden from construction until playSvga. That method adds a
 * full-size SVGAImageView, has SvgaManager decode the url, then starts playback in the completion
 * callback. Both a finished play and a decode error call listener.onAnimationEnd, and only the
 * error path hides the frame here.
 */
package com.obdario.live.view;

import android.content.Context;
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
import com.misadex.AppLog;
import com.misadex.SvgaManager;
import com.misadex.SvgaCallback;

public class SvgaGiftFrameLayout extends BaseGiftFramelayout {

    public SVGAImageView svgaImageView;

    public View view;

    public Context layoutContext;

    public AnimationFrameLayout.AnimationListener listener;

    public SvgaGiftFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public SvgaGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvgaGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.layoutContext = context;
        // With this as the root, the effect layout is attached straight into the frame.
        view = View.inflate(context, R.layout.effect_gift_sender_show,this);
        initView(view);
        setVisibility(GONE);
    }

    /**
     * May be set to null; every call site checks it before use.
     */
    public void setAnimationListener(AnimationFrameLayout.AnimationListener listener) {
        this.listener = listener;
    }

    public void playSvga(final String url){

        setVisibility(VISIBLE);
        // Each call adds a new SVGAImageView that fills the frame and crops the animation to cover
        // it.
        svgaImageView = new SVGAImageView(context);
        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        svgaImageView.setLayoutParams(params);
        addView(svgaImageView);
        svgaImageView.setLoops(1);  ///放一次

        // Decoding runs through SvgaManager with the context saved at construction, and playback
        // starts only once onComplete delivers the entity.
        SvgaManager.getInstance().decode(layoutContext, url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {

                AppLog.debugTag("SvgaGiftFrameLayout","onComplete");
               svgaImageView.setVideoItem(svgaVideoEntity);
               svgaImageView.startAnimation();
                // Only onFinished acts; on finish the frame's visibility is left as it is.
                svgaImageView.setCallback(new SvgaCallback() {
                    @Override
                    public void onFinished() {

                        //回调动画结束
                        if(listener!=null){
                            listener.onAnimationEnd();
                        }
                    }



                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }

            @Override
            public void onError() {
                AppLog.debugTag("SvgaGiftFrameLayout","onError");

                // On a failed decode the frame is hidden and the listener still gets the end
                // signal, so a caller waiting for it carries on as after a normal play.
                SvgaGiftFrameLayout.this.setVisibility(GONE);

                if(listener!=null){
                    listener.onAnimationEnd();
                }


            }
        });






    }





}
