/*
 * Plays a castle gift animation inside a frame layout. The constructor inflates one layout and
 * caches its views, and setModel fills the castle, moon and three frame-based firework views from
 * bundled resources or from a per-gift cache folder. playAnimation then runs a sequence of about
 * eight seconds: it shows giftRoot, scales the castle group in, bobs the castle while the
 * fireworks start in a staggered order, and fades the group out. When the sequence ends it hides
 * everything and clears the showing flag. If setModel has not loaded content before playAnimation,
 * the views play whatever they last held, and the static getters let the anonymous listeners reach
 * the fields.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makx.liv.R;
import com.obdario.common.view.zhenview.ZhenView;
import com.obdario.live.entity.LiveGift;
import com.misadex.FileCacheManager;
import com.misadex.GiftIds;

import java.io.File;
import java.io.InputStream;

/**
 * 城堡礼物动画
 */
public class CastleGiftFrameLayout extends BaseGiftFramelayout {

    /**
     * Three views load the same firework frames, and playAnimation starts them 0, 300 and 600 ms
     * into the bobbing phase so they run out of step.
     */
    public ZhenView fireworks;
    public ZhenView fireworks1;
    public ZhenView fireworks2;
    public ImageView castleImage;
    public ImageView moonImage;
    /**
     * castleGift is the group that is scaled in and faded out; giftRoot is the outer container,
     * kept GONE between plays.
     */
    public RelativeLayout castleGift;
    public RelativeLayout giftRoot;
    public LayoutInflater inflater;

    public CastleGiftFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end by inflating, so every view field is set once construction returns.
     */
    public CastleGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        inflateLayout();
    }
    public final void startFireworks() {
        fireworks.setVisibility(VISIBLE);
        fireworks.startPlaying();
    }
    public final void startFireworks1() {
        fireworks1.setVisibility(VISIBLE);
        fireworks1.startPlaying();
    }
    public final void startFireworks2() {
        fireworks2.setVisibility(VISIBLE);
        fireworks2.startPlaying();
    }
    /**
     * The layout is inflated with attachToRoot false so inflate returns the layout's own root, and
     * findViewById searches only that layout before addView attaches it.
     */
    public final void inflateLayout() {
        View castleLayout = inflater.inflate(R.layout.castle_gift_animation, this, false);
        initView(castleLayout);
        castleGift = castleLayout.findViewById(R.id.rel_castle_gift);
        giftRoot = castleLayout.findViewById(R.id.rel_castle_gift_root);
        // The root stays hidden until playAnimation makes it visible, and the end listener hides
        // it again.
        giftRoot.setVisibility(GONE);
        fireworks = castleLayout.findViewById(R.id.iv_fireworks);
        fireworks1 = castleLayout.findViewById(R.id.iv_fireworks1);
        fireworks2 = castleLayout.findViewById(R.id.iv_fireworks2);
        castleImage =  castleLayout.findViewById(R.id.iv_castle);
        moonImage = castleLayout.findViewById(R.id.iv_moon);
        this.addView(castleLayout);
    }

    /**
     * Runs scale-in (1000 ms), then bob (6000 ms), then fade-out (1000 ms), about 8000 ms in
     * total, and returns the already started set so a caller can cancel it or listen to it.
     */
    public AnimatorSet playAnimation() {
        giftRoot.setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Alpha is reset because the previous play's fade leaves castleGift at 0; scale needs no
        // reset because the first animator begins at 0.1.
        castleGift.setAlpha(1);
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0.1f, 1f);
        valueAnimator1.setTarget(castleGift);
        valueAnimator1.setDuration(1000);
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getCastleGift(CastleGiftFrameLayout.this).setScaleX((Float)animation.getAnimatedValue());
                getCastleGift(CastleGiftFrameLayout.this).setScaleY((Float)animation.getAnimatedValue());
            }
        });
        valueAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // showing turns true only once the scale-in actually starts, not when the set is
                // built.
                showing = true;
            }
        });

        // Six keyframes give five segments over 6000 ms: the castle moves 5 px down, 5 px up, back
        // to 0, 3 px down, then 3 px up, so it finishes at -3 rather than 0.
        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0f, 5f, -5f, 0f, 3f, -3f);
        valueAnimator2.setTarget(castleImage);
        valueAnimator2.setDuration(6000);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getCastleImage(CastleGiftFrameLayout.this).setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        valueAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The first firework starts together with the bob, and the other two are posted
                // 300 ms and 600 ms later on their own views' message queues.
                startFireworks();

                getFireworks1(CastleGiftFrameLayout.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startFireworks1();
                    }
                },300);
                getFireworks2(CastleGiftFrameLayout.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startFireworks2();
                    }
                },600);
            }
        });

        ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator3.setTarget(castleGift);
        valueAnimator3.setDuration(1000);
        valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getCastleGift(CastleGiftFrameLayout.this).setAlpha((Float)animation.getAnimatedValue());
            }
        });

        // These two calls chain the three animators strictly in order: scale-in, then bob, then
        // fade.
        animatorSet.play(valueAnimator2).after(valueAnimator1);
        animatorSet.play(valueAnimator3).after(valueAnimator2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This also runs after a cancel, because a cancelled AnimatorSet still reports its
                // end. The firework views end up GONE, so the next play shows none of them until
                // the bob phase starts them again.
                showing = false;
                getFireworks(CastleGiftFrameLayout.this).stopPlaying();
                getFireworks(CastleGiftFrameLayout.this).setVisibility(GONE);
                getFireworks1(CastleGiftFrameLayout.this).stopPlaying();
                getFireworks1(CastleGiftFrameLayout.this).setVisibility(GONE);
                getFireworks2(CastleGiftFrameLayout.this).stopPlaying();
                getFireworks2(CastleGiftFrameLayout.this).setVisibility(GONE);
                getGiftRoot(CastleGiftFrameLayout.this).setVisibility(GONE);
            }
        });
        animatorSet.start();

        return animatorSet;
    }

    @Override
    public void setModel(LiveGift model) {
        // A null model is ignored entirely, and the base class is not updated either.
        if (null != model) {
            super.setModel(model);
            // Gifts whose id passes GiftIds.isTypeTwoGift use bundled raw and drawable resources;
            // all others read per-gift images from the file cache.
            if (GiftIds.isTypeTwoGift(model.getId())) {
                // Each of the three views is handed its own raw stream. Each load call passes
                // 12, 1, 12 and a rate of 200.
                InputStream inputStream = getResources().openRawResource(R.raw.fireworks); // 获取到res目录下的Raw资源
                fireworks.loadFromStream(inputStream, 12, 1, 12);
                fireworks.setRate(200);
                fireworks.setRepeat(true);
                inputStream = getResources().openRawResource(R.raw.fireworks);
                fireworks1.loadFromStream(inputStream, 12, 1, 12);
                fireworks1.setRate(200);
                fireworks1.setRepeat(true);
                inputStream = getResources().openRawResource(R.raw.fireworks);
                fireworks2.loadFromStream(inputStream, 12, 1, 12);
                fireworks2.setRate(200);
                fireworks2.setRepeat(true);
                castleImage.setImageResource(R.drawable.castle);
                moonImage.setImageResource(R.drawable.moon);
            } else {
                // Each path is giftSrcGiftsDir + "anim_gift_" + id + "/" + file name; for id 42
                // the castle image is giftSrcGiftsDir + "anim_gift_42/castle.png".
                File castleFile = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + model.getId() + "/" + "castle.png");
                File moonFile = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + model.getId() + "/" + "moon.png");
                File fireworksFile = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + model.getId() + "/" + "fireworks.png");
                // Only castle.png and moon.png are checked here. If either is missing, nothing is
                // updated and every view keeps its previous content.
                if ((castleFile.exists()) && (moonFile.exists())) {
                    Bitmap castleBitmap = BitmapFactory.decodeFile(castleFile.getAbsolutePath());
                    Bitmap moonBitmap = BitmapFactory.decodeFile(moonFile.getAbsolutePath());
                    castleImage.setImageBitmap(castleBitmap);
                    moonImage.setImageBitmap(moonBitmap);
                    fireworks.loadFromFile(fireworksFile, 12, 1, 12);
                    fireworks.setRate(200);
                    fireworks.setRepeat(true);
                    fireworks1.loadFromFile(fireworksFile, 12, 1, 12);
                    fireworks1.setRate(200);
                    fireworks1.setRepeat(true);
                    fireworks2.loadFromFile(fireworksFile, 12, 1, 12);
                    fireworks2.setRate(200);
                    fireworks2.setRepeat(true);
                }
            }

        }
    }

    /**
     * Static accessors that the anonymous listeners in playAnimation use to reach this instance's
     * views.
     */
    public static ImageView getCastleImage(CastleGiftFrameLayout castleGiftFrameLayout) {
        return castleGiftFrameLayout.castleImage;
    }

    public static ZhenView getFireworks(CastleGiftFrameLayout castleGiftFrameLayout) {
        return castleGiftFrameLayout.fireworks;
    }
    public static ZhenView getFireworks1(CastleGiftFrameLayout castleGiftFrameLayout) {
        return castleGiftFrameLayout.fireworks1;
    }
    public static ZhenView getFireworks2(CastleGiftFrameLayout castleGiftFrameLayout) {
        return castleGiftFrameLayout.fireworks2;
    }
    public static RelativeLayout getCastleGift(CastleGiftFrameLayout castleGiftFrameLayout) {
        return castleGiftFrameLayout.castleGift;
    }
    public static RelativeLayout getGiftRoot(CastleGiftFrameLayout layout) {
        return layout.giftRoot;
    }
}
