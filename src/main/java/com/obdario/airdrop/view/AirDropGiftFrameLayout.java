/*
 * Plays the air drop entrance animation across this layout. The constructor inflates the sender
 * layout and hides the view; playAirdropAnimation shows it, adds a full-size SVGA player that
 * plays once, decodes the bundled entrance asset and, on completion, fills the animation's image
 * slots with the sender's head image and a level-specific frame and title. When playback finishes
 * the listener's onAnimationEnd is the only signal; the view itself is left visible.
 */
package com.obdario.airdrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.LightTextRenderer;
import com.misadex.StringUtils2;
import com.misadex.SvgaCallback;

public class AirDropGiftFrameLayout extends BaseGiftFramelayout {
    public View rootView;
    public Context context2;

    /**
     * 空投礼物动画播放类
     */
    public SVGAImageView svgaImageView;

    /**
     * Optional; when null, the end of playback goes unreported.
     */
    public AnimationFrameLayout.AnimationListener animationListener;

    public void setAnimationListener(AnimationFrameLayout.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public AirDropGiftFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AirDropGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirDropGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context2 = context;
        rootView = View.inflate(context, R.layout.effect_gift_sender_show, this);
        initView(rootView);
        setVisibility(View.GONE);
    }

    /**
     * 播放空投礼物动画效果
     */
    public void playAirdropAnimation(String head_icon, String level, String display_level) {
        // Shown before decoding starts; the new player stays empty until decoding completes, and
        // stays so on failure because onError does nothing.
        setVisibility(VISIBLE);
        // A new player is created and added at full size on every call.
        svgaImageView = new SVGAImageView(context);
        FrameLayout.LayoutParams fParmas = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        svgaImageView.setLayoutParams(fParmas);
        addView(svgaImageView);
        svgaImageView.setLoops(1);
        SVGAParser.Companion.shareParser().init(context);
        SVGAParser.Companion.shareParser().decodeFromAssets("airdrop/airship_comein.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                setVisibility(VISIBLE);
                LightTextRenderer textRenderer = new LightTextRenderer();
                // The head image is attached for every level except "1", and only when a non-empty
                // URL is given.
                if (StringUtils2.isNotEmpty(head_icon) && !"1".equals(level)) {
                    textRenderer.setDynamicImageUrl(head_icon, "head");
                }
                Bitmap frameBitmap;
                Bitmap titleBitmap;
                int frameImage = 0;
                int titleImage = 0;
                // level must not be null, since switching on a null String throws
                // NullPointerException. Level "1" gets a frame but no title, "2" to "5" get both,
                // and any other value leaves both ids at 0 so no images are set.
                switch (level) {
                    case "1":
                        frameImage = R.drawable.img_frame0;
                        break;
                    case "2":
                        frameImage = R.drawable.img_frame2_sqdj;
                        titleImage = R.drawable.img_title2_hzqj;
                        break;
                    case "3":
                        frameImage = R.drawable.img_frame3_ycwg;
                        titleImage = R.drawable.img_title3_ycwg;
                        break;
                    case "4":
                        frameImage = R.drawable.img_frame4_fkdg;
                        titleImage = R.drawable.img_title4_fkdg;
                        break;
                    case "5":
                        frameImage = R.drawable.img_frame5_hqgq;
                        titleImage = R.drawable.img_title5_hqgq;
                        break;
                }

                // An id of 0 means this level has no such image; the decoded bitmap is still
                // null-checked before it is attached.
                if (frameImage != 0) {
                    frameBitmap = BitmapFactory.decodeResource(getContext().getResources(), frameImage);
                } else {
                    frameBitmap = null;
                }
                if (titleImage != 0) {
                    titleBitmap = BitmapFactory.decodeResource(getContext().getResources(), titleImage);
                } else {
                    titleBitmap = null;
                }
                if (frameBitmap != null) {
                    textRenderer.setDynamicImage(frameBitmap, "frame");
                }
                if (titleBitmap != null) {
                    textRenderer.setDynamicImage(titleBitmap, "title");
                }

                // The renderer's images fill the asset's slots keyed "head", "frame" and "title"
                // while this drawable plays.
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, textRenderer);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
                svgaImageView.setCallback(new SvgaCallback() {
                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onFinished() {
                        // Only the finish event is acted on; the repeat, step and pause callbacks
                        // are empty.
                        if (animationListener != null) {
                            animationListener.onAnimationEnd();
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

}
