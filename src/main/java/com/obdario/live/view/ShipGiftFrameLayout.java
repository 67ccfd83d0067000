/*
 * Plays a ship gift effect: two screen-wide sea images rise into view and scroll left, while a
 * ship grows, sails to the centre, bobs, then leaves to the right while sinking lower. setModel
 * picks the images. Type-four gift ids use bundled drawables; other gifts use ship.png and sea.png
 * from the gift's cached folder. startAnimation runs the timeline on views that initGiftViews
 * builds once in the constructor. The inherited showing flag is true from the start of the sea
 * scroll until the whole set ends, when the layout and ship are hidden again.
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
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.misadex.DeviceUtils2;
import com.misadex.GiftIds;
import com.misadex.FileCacheManager;

import java.io.File;

public class ShipGiftFrameLayout extends BaseGiftFramelayout {

    /** 海背景布局 */
    public RelativeLayout giftLayout;
    /**
     * Two copies of the sea image placed side by side, so one fills the gap the other leaves while
     * scrolling.
     */
    public ImageView seaView0;
    public ImageView seaView1;
    /**
     * Vertical offset the seas start from before rising to 0, taken from the sea view's height in
     * initGiftViews.
     */
    public int startTranslationY;

    /** 船 */
    public ImageView shipView;
    /**
     * Ship width, used to start it fully off the left edge and to centre it.
     */
    public int shipWidth;

    public LayoutInflater inflater;
    public Context layoutContext;

    public ShipGiftFrameLayout(Context context) {
        this(context, null);
    }

    public ShipGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutContext = context;
        inflater = LayoutInflater.from(context);
        initGiftViews();
    }

    @Override
    public void setModel(LiveGift gift) {
        // A null gift is ignored and the views keep their current images.
        if (gift != null) {
            super.setModel(gift);


            if(GiftIds.isTypeFourGift(gift.getId())){

                seaView1.setImageResource(R.drawable.sea);
                seaView0.setImageResource(R.drawable.sea);
                shipView.setImageResource(R.drawable.ship);


            }else{



                // Cached assets live under giftSrcGiftsDir in a folder named anim_gift_ plus the
                // gift id. If any file is absent nothing is set, so the views keep whatever images
                // they held before.
                File ship = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + gift.getId()+"/ship.png");
                File sea0 = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + gift.getId()+"/sea.png");
                // Both sea views read the same sea.png, each getting its own decoded bitmap.
                File sea1 = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + gift.getId()+"/sea.png");
                if(ship.exists() && sea0.exists() && sea1.exists()){
                    Bitmap shipImg = BitmapFactory.decodeFile(ship.getAbsolutePath());
                    Bitmap sea0Img = BitmapFactory.decodeFile(sea0.getAbsolutePath());
                    Bitmap sea1Img = BitmapFactory.decodeFile(sea1.getAbsolutePath());
                    shipView.setImageBitmap(shipImg);
                    seaView0.setImageBitmap(sea0Img);
                    seaView1.setImageBitmap(sea1Img);
                }
            }






        }
    }

    public final void initGiftViews() {

        // Inflated without attaching, so the child views can be looked up and sized first; addView
        // at the end attaches it.
        View rootView = inflater.inflate(R.layout.ship_gift_animation, this, false);

        initView(rootView);

        giftLayout = rootView.findViewById(R.id.rel_ship_gift);
        // Everything starts hidden; startAnimation makes the layout visible.
        giftLayout.setVisibility(GONE);
        seaView0 = rootView.findViewById(R.id.iv_sea0);
        seaView1 = rootView.findViewById(R.id.iv_sea1);
        // Each sea is one screen wide and half a screen tall, and both views share this one params
        // object.
        RelativeLayout.LayoutParams sLayout = (RelativeLayout.LayoutParams) seaView0.getLayoutParams();
        sLayout.width = ApplicationBase.screenWidth;
        sLayout.height = ApplicationBase.screenHeight / 2;

        seaView0.setLayoutParams(sLayout);
        seaView1.setLayoutParams(sLayout);

        shipView = rootView.findViewById(R.id.iv_ship);

        // Read here after the sizes are set; these values feed the rise of the seas and the ship's
        // start and centre positions in startAnimation.
        startTranslationY = DeviceUtils2.getViewHeight(seaView0);
        shipWidth = DeviceUtils2.getViewWidth(shipView);
        shipView.setVisibility(GONE);

        addView(rootView);

    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Builds and starts a new 9 second AnimatorSet on each call and returns it so the caller can
     * listen or cancel. The timeline runs as follows: at 0 s the seas start scrolling (9 s) and
     * rising (1 s); at 1 s the ship scales, slides in and drops; at 3 s it starts bobbing; at 7 s
     * it exits and sinks, ending at 9 s together with the sea scroll.
     */
    public AnimatorSet startAnimation() {
        giftLayout.setVisibility(VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();

        // setTarget does not drive any property on a ValueAnimator; the update listeners below
        // apply each value by hand.
        ValueAnimator animator0 = ValueAnimator.ofFloat(0, -ApplicationBase.screenWidth + 10);
        animator0.setTarget(seaView0);
        animator0.setDuration(9000);
        animator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // seaView1 stays one screen width to the right of seaView0: on a 1080 pixel screen
                // seaView0 ends at -1070 and seaView1 at 10.
                seaView0.setTranslationX((Float) animation.getAnimatedValue());
                seaView1.setTranslationX((Float) animation.getAnimatedValue() + ApplicationBase.screenWidth);
            }
        });
        animator0.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Marks the effect as showing once the first animators begin, not when the set is
                // built.
                showing = true;
            }
        });

        ValueAnimator animator1 = ValueAnimator.ofFloat(startTranslationY, 0);
        animator1.setTarget(seaView0);
        animator1.setDuration(1000);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                seaView0.setTranslationY((Float) animation.getAnimatedValue());
                seaView1.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator shipScale = ValueAnimator.ofFloat(0.1f, 1);
        shipScale.setTarget(shipView);
        shipScale.setDuration(1500);
        shipScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The ship stays hidden until this animator's first frame, which comes only after
                // the seas have risen.
                if (shipView.getVisibility() != VISIBLE) {
                    shipView.setVisibility(VISIBLE);
                }
                shipView.setScaleX((Float) animation.getAnimatedValue());
                shipView.setScaleY((Float) animation.getAnimatedValue());
            }
        });

        // Runs from fully off the left edge to centred: with a 1080 pixel screen and a 300 pixel
        // ship this goes from -300 to 390.
        ValueAnimator shipSlideX = ValueAnimator.ofFloat(-shipWidth, ApplicationBase.screenWidth/2 - shipWidth/2);
        shipSlideX.setTarget(shipView);
        shipSlideX.setDuration(2000);
        shipSlideX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shipView.setTranslationX((Float) animation.getAnimatedValue());
            }
        });

        // Integer arithmetic scales the ship's final depth to the screen width: 1080 * 158 / 360 =
        // 474, so the ship slides down to 237 first and finally to 474.
        int shipPositionY = ApplicationBase.screenWidth * 158 / 360;

        ValueAnimator shipSlideY = ValueAnimator.ofFloat(0, shipPositionY/2);
        shipSlideY.setTarget(shipView);
        shipSlideY.setDuration(2000);
        shipSlideY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shipView.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator shipDescendY = ValueAnimator.ofFloat(shipPositionY/2, shipPositionY);
        shipDescendY.setTarget(shipView);
        shipDescendY.setDuration(2000);
        shipDescendY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shipView.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        // Bobs around the halfway depth by +5, -5, back, +3 and -3 pixels. It starts from the
        // value shipSlideY ends on, so the ship does not jump.
        ValueAnimator shipFluctuationY = ValueAnimator.ofFloat(shipPositionY/2, shipPositionY/2+5, shipPositionY/2-5, shipPositionY/2, shipPositionY/2+3, shipPositionY/2-3);
        shipFluctuationY.setTarget(shipView);
        shipFluctuationY.setDuration(4000);
        shipFluctuationY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shipView.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        // Starts from the same centred x that shipSlideX ends on and moves until the ship's left
        // edge reaches the right screen edge.
        ValueAnimator shipExitX = ValueAnimator.ofFloat(ApplicationBase.screenWidth/2 - shipWidth/2, ApplicationBase.screenWidth);
        shipExitX.setTarget(shipView);
        shipExitX.setDuration(2000);
        shipExitX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shipView.setTranslationX((Float) animation.getAnimatedValue());
            }
        });

        // The ship animators wait for animator1 (the 1 s rise) and run alongside the 9 s sea
        // scroll. shipExitX and shipDescendY start together after the 4 s bob.
        animatorSet.play(animator0).with(animator1);
        animatorSet.play(shipScale).after(animator1);
        animatorSet.play(shipSlideX).after(animator1);
        animatorSet.play(shipSlideY).after(animator1);
        animatorSet.play(shipFluctuationY).after(shipSlideX);
        animatorSet.play(shipExitX).after(shipFluctuationY);
        animatorSet.play(shipDescendY).after(shipFluctuationY);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the state so isShowing reports false and the next startAnimation begins
                // from hidden views.
                showing = false;
                giftLayout.setVisibility(GONE);
                shipView.setVisibility(GONE);
            }
        });
        animatorSet.start();
        return animatorSet;
    }
}
