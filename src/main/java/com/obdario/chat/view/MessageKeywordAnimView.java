/*
 * Plays a short shower of a MessageKeywordInfo's images falling across a given area. startAnim
 * reads the count, timing and throttle interval from KeywordMessageManager's config and skips runs
 * that come too soon after the last one shown by this instance. It then places randomly chosen
 * images above the top edge and animates each one down past the bottom after a random delay.
 * ImageViews are kept in animViews and reused by index across runs. setArea must be called with a
 * positive width first, because the horizontal positions come from Random.nextInt with that width
 * as the bound.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.DensityUtils;
import com.misadex.ImageLoader2;
import com.misadex.KeywordMessageManager;
import com.misadex.ListUtil2;
import com.misadex.StringUtils;
import com.obdario.chat.model.bean.MessageKeywordConfig;
import com.obdario.chat.model.bean.MessageKeywordInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import com.misadex.ImageLoaderManager;

public class MessageKeywordAnimView extends RelativeLayout {

    public Context context;

    /**
     * Pool of image views reused by position across runs. It grows to the largest count ever shown
     * and is never trimmed.
     */
    public List<ImageView> animViews = new ArrayList<>();
    /**
     * Edge length of each image in pixels, 33 dp converted in init.
     */
    public int itemSize = 0;

    /**
     * Wall-clock time in milliseconds of the last run that passed the throttle.
     */
    public long lastShowTime = 0;

    public int areaWidth = 0;
    public int areaHeight = 0;


    public MessageKeywordAnimView(@NonNull Context context) {
        this(context, null);
    }

    public MessageKeywordAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageKeywordAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }


    public final void init(Context context) {
        this.context = context;
        itemSize = DensityUtils.dp2px(context, 33);
    }

    /**
     * Any exception from the visibility change is printed instead of thrown. This is called when
     * the latest-starting fall ends.
     */
    public final void hide() {
        try {
            setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Area in pixels. The width bounds the start x and the horizontal drift, and the height sets
     * the fall distance.
     */
    public void setArea(int width, int height) {
        areaWidth = width;
        areaHeight = height;
    }

    public void startAnim(String viewType, MessageKeywordInfo info) {

        MessageKeywordConfig config = KeywordMessageManager.getInstance().loadConfig();
        if (config == null) {
            return;
        }

        // Throttle interval in milliseconds for each view type. An unknown type leaves 0, which
        // never blocks a run.
        int interceptTime = 0;
        if("chat".equals(viewType)){
            interceptTime = StringUtils.toInt(config.getChat_intercept_time());
        }else if("family".equals(viewType)){
            interceptTime = StringUtils.toInt(config.getFamily_intercept_time());
        }else if("room".equals(viewType)){
            interceptTime = StringUtils.toInt(config.getRoom_intercept_time());
        }

        // Example: with an interval of 3000, a call 1200 ms after the last run returns at once and
        // leaves lastShowTime unchanged.
        if (System.currentTimeMillis() - lastShowTime < interceptTime) {
            return;
        }
        lastShowTime = System.currentTimeMillis();

        int showCount = 20;
        int animTime = 0;

        Random random = new Random();
        List<String> list = new ArrayList<>();

        showCount = StringUtils.toInt(config.getAnim_count());
        animTime = StringUtils.toInt(config.getAnim_time());

        // A missing or non-positive anim_count falls back to 20 images.
        if (showCount <= 0) {
            showCount = 20;
        }

        if (ListUtil2.isEmpty(info.getImages())) {
            return;
        }

        // anim_time below 2 gives no usable fall duration, so nothing is shown.
        if (animTime < 2) {
            return;
        }

        setVisibility(VISIBLE);

        // All children are detached first so pooled views can be added again, since a view that
        // still has a parent cannot be added elsewhere.
        removeAllViews();

        // Images are drawn with replacement, so the same url may appear several times.
        for (int i = 0; i < showCount; i++) {
            list.add(info.getImages().get(random.nextInt(info.getImages().size())));
        }

        int maxTime = 0;
        Animation animation = null;

        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            BitmapDrawable drawable = KeywordMessageManager.getInstance().loadImageDrawable(context, url);
            ImageView imageView = null;
            if (i < animViews.size()) {
                imageView = animViews.get(i);
            }
            if (imageView == null) {
                imageView = new ImageView(context);
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = itemSize;
                params.height = itemSize;
                imageView.setLayoutParams(params);
                animViews.add(imageView);
            }

            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            } else {
                // When the manager returns no drawable, the url is loaded into the view instead.
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, url, imageView, 0);
            }

            // Each image starts at a random x in [0, areaWidth) and one item height above the top,
            // so it enters from outside the view.
            imageView.setTranslationX(random.nextInt(areaWidth));
            imageView.setTranslationY(-itemSize);
            addView(imageView);

            // Random start delay in [0, animTime/2), while every fall lasts animTime/2. Example:
            // anim_time 3000 gives 1500 ms falls starting up to 1499 ms late, so a run ends within
            // 3000 ms.
            int duration = random.nextInt(animTime / 2);

            // Horizontal drift is in [-areaWidth/2, areaWidth/2). The fall covers areaHeight plus
            // two item heights, ending one item below the bottom edge.
            TranslateAnimation anim = new TranslateAnimation(0, random.nextInt(areaWidth) - areaWidth / 2, 0, areaHeight + itemSize * 2);
            anim.setFillAfter(false);
            anim.setDuration(animTime / 2);
            anim.setStartOffset(duration);
            // Delays under one second use an easing curve, and later ones fall at constant speed.
            if (duration < 1000) {
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
            } else {
                anim.setInterpolator(new LinearInterpolator());
            }

            // 记录最晚开始的动画,在其结束时隐藏整个视图
            if (duration > maxTime) {
                maxTime = duration;
                animation = anim;
            }

            imageView.startAnimation(anim);

        }

        // If every drawn delay is 0, no animation is recorded and no end listener is attached, so
        // this run does not hide the view.
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hide();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

}
