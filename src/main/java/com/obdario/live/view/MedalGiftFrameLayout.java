/*
 * Shows a medal award over the content. The medal block drops in from above the screen, the light
 * image grows over the medal image, beats, and then a rotating sunglow appears with a close
 * button. setModel loads the description and both images, and playMedalAnimation runs the sequence
 * and returns its AnimatorSet. The close button hides the medal and reports to the CheckListener
 * given by setCallback. The sunglow view's tag is set to -1 before each run and on close, and to 1
 * when the rotation starts.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.MedalAnimEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.AnimUtils;
import com.misadex.StringUtils;
import com.misadex.CheckListener;

/**
 * 勋章动画
 */
public class MedalGiftFrameLayout extends FrameLayout implements View.OnClickListener{

    public Context  context;
    public LayoutInflater inflater;
    public CheckListener callback = null;
    public ImageView sunglowView;
    public RelativeLayout medalLayout;
    public RelativeLayout medalRoot;
    public CircleImageView lightImage;
    public CircleImageView medalImage;
    public ImageView closeView;
    public TextView descView;
    /**
     * Shared by both images in setModel: RGB_565 bitmaps, memory and disk caching, exact scaling,
     * and the same default header drawable for an empty address, during loading and on failure.
     */
    public DisplayImageOptions displayOptions = null;
    public MedalAnimEntity medalEntity;

    public MedalGiftFrameLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    public MedalGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                // 设置图片加载过程中显示的图片
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                // 设置加载失败时显示的图片，并缓存在内存中
                .showImageOnFail(R.drawable.ms_common_def_header2).cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)// 设置图片的缩放方式
                .build();// 创建配置过得DisplayImageOption对象
        initViews();
    }

    public final void initViews() {
        View view = inflater.inflate(R.layout.medal_gift_animation, this, false);
        sunglowView = (ImageView) view.findViewById(R.id.iv_sunglow);
        medalLayout = (RelativeLayout) view.findViewById(R.id.rel_medal);
        medalRoot = (RelativeLayout) view.findViewById(R.id.rel_medal_root);
        // The whole medal block starts hidden and is only shown by playMedalAnimation.
        medalRoot.setVisibility(GONE);
        medalImage = (CircleImageView) view.findViewById(R.id.iv_medal);
        // Set to 1.4, the same ratio that the light image's growth ends at, so the two images
        // match in size when the swap happens.
        medalImage.setScaleRatio(1.4f);
        closeView = (ImageView) view.findViewById(R.id.iv_medal_close);
        lightImage = (CircleImageView) view.findViewById(R.id.iv_medal_light);
        // Ratio 0 and hidden, so the light image can grow from nothing once the drop has finished.
        lightImage.setScaleRatio(0f);
        lightImage.setVisibility(GONE);
        descView = (TextView) view.findViewById(R.id.tv_desc);
        this.addView(view);
    }

    public void resetSunglowTag() {
        sunglowView.setTag(-1);
    }

    /**
     * Runs three steps back to back, 2000 ms in all: a 1000 ms drop, a 500 ms growth of the light
     * image and a 500 ms beat. Nothing here hides the medal when the set ends; only the close
     * button does that.
     */
    public AnimatorSet playMedalAnimation() {
        // Resets what an earlier run or close left behind, so the method can be called again.
        resetSunglowTag();
        medalRoot.setVisibility(VISIBLE);
        medalImage.setVisibility(VISIBLE);
        lightImage.setVisibility(GONE);
        //执行勋章动画
        AnimatorSet set = new AnimatorSet();

        // Moves the medal block from a full screen height above its place to 15 pixels below it
        // and then back to 0, a small overshoot before it settles; with a screen height of 1920
        // the path is -1920, 15, 0.
        ValueAnimator lhouAnimator1 = ValueAnimator.ofFloat(-ApplicationBase.screenHeight, 15, 0);
        lhouAnimator1.setDuration(1000);
        lhouAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                medalLayout.setTranslationY((Float) animation.getAnimatedValue());
            }
        });


        ValueAnimator lightInAnimator = ValueAnimator.ofFloat(0, 1.4f);
        lightInAnimator.setDuration(500);
        lightInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The light image is shown on the first update of this step, which starts only
                // after the drop has ended.
                if (lightImage.getVisibility() != VISIBLE) {
                    lightImage.setVisibility(VISIBLE);
                }
                Float p = (Float) animation.getAnimatedValue();
                lightImage.setScaleRatio(p);
                // The last frame lands exactly on 1.4, so the medal image is hidden once the light
                // image reaches the same ratio.
                if (p >= 1.4f) {
                    medalImage.setVisibility(INVISIBLE);
                }
            }
        });

        // Scales the light view itself, not its ratio, up by 5% with a bounce.
        ValueAnimator beatAnimator = ValueAnimator.ofFloat(1f, 1.05f);
        beatAnimator.setDuration(500);
        beatAnimator.setInterpolator(new BounceInterpolator());
        beatAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lightImage.setScaleX((float) animation.getAnimatedValue());
                lightImage.setScaleY((float) animation.getAnimatedValue());

            }
        });

        beatAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (context == null) {
                    return;
                }
                sunglowView.setVisibility(VISIBLE);
                sunglowView.setTag(1);
                AnimUtils.startRotate(sunglowView, 60000, 100, 0f, 3600f);
                // The close listener is only installed when the beat ends, so during the first
                // 2000 ms of the first run a tap on the close button does nothing; later runs
                // reuse the listener installed earlier.
                closeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sunglowView.setTag(-1);
                        medalRoot.setVisibility(GONE);
                        if (null != callback) {
                            callback.onItemChecked(0, null);
                        }
                    }
                });

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Each after() call chains one animator to the end of the previous one, giving drop, then
        // growth, then beat.
        set.play(lightInAnimator).after(lhouAnimator1);
        set.play(beatAnimator).after(lightInAnimator);
        set.start();
        return set;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_effect_gift_sender:
                if (null != callback) {

                }
                break;
            default:
                break;
        }
    }

    public void setCallback(final CheckListener callback) {
        this.callback = callback;
    }

    /**
     * A null entity is ignored, and the previous text and images stay in place. Empty values
     * become "", so ImageLoader shows the default header drawable for that image. The pic_gray
     * image goes to the medal image and the pic_color image to the light image.
     */
    public void setModel(MedalAnimEntity medalEntity) {
        if (medalEntity != null) {
            this.medalEntity = medalEntity;
            descView.setText(StringUtils.isEmpty(this.medalEntity.getDesc()) ? "" : this.medalEntity.getDesc());

            ImageLoader.getInstance().displayImage(StringUtils.isEmpty(this.medalEntity.getPic_gray()) ? "" : this.medalEntity.getPic_gray(), medalImage, displayOptions);
            ImageLoader.getInstance().displayImage(StringUtils.isEmpty(this.medalEntity.getPic_color()) ? "" : this.medalEntity.getPic_color(), lightImage, displayOptions);
        }
    }
}
