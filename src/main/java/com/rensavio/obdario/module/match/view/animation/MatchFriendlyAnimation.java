/*
 * Custom RelativeLayout for a three-step display: it inflates its layout and caches, for each
 * step, an icon, a light image, four spreading-light images, a line-with-text view with its text
 * and a circle background. After the lookups, getPosition posts one runnable per circle background
 * that stores that background's window coordinates into the public translation fields. Until those
 * runnables run, the fields still hold their starting values. The heart animation and the listener
 * are never looked up in the layout and are filled only through their setters.
 */
package com.rensavio.obdario.module.match.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.module.match.R;
import com.rensavio.obdario.module.match.view.LineAndTextView;
import com.misadex.AppLog;

/**
 * AppAction: 友候动画显示
 */
public class MatchFriendlyAnimation extends RelativeLayout {


    public View rootView;
    /**
     * Four images per step, one row per step; each row's ids follow the field names exactly.
     */
    public ImageView imageStepOneLightMove01,imageStepOneLightMove02,imageStepOneLightMove03,imageStepOneLightMove04;//低1的发散闪烁
    public ImageView imageStepTwoLightMove01,imageStepTwoLightMove02,imageStepTwoLightMove03,imageStepTwoLightMove04;//低2的发散闪烁
    public ImageView imageStepThreeLightMove01,imageStepThreeLightMove02,imageStepThreeLightMove03,imageStepThreeLightMove04;//低3的发散闪烁

    public ImageView imageStepOne,imageStepOneLight,imageStepTwo,imageStepTwoLight,imageStepThree,imageStepThreeLight;

    public LineAndTextView lineTextViewOne,lineTextViewTwo,lineTextViewThree;
    public TextView textViewOne,textViewTwo,textViewThree;
    public RelativeLayout layoutCirBgOne,layoutCirBgTwo,layoutCirBgThree;

    public HeartAnimation heartAnimation;
    /**
     * Window coordinates in pixels, copied from getLocationInWindow; a background whose left edge
     * sits 120 px from the window's left gives its X field 120.0.
     */
    public float translationXOneStep,translationYOneStep,translationXTwoStep,translationYTwoStep,
    translationXThreeStep,translationYThreeStep;
    /**
     * Null until setMatchAnimationListener is called.
     */
    public MatchAnimationListener matchAnimationListener;

    public MatchFriendlyAnimation(Context context) {
        this(context,null);
    }

    public MatchFriendlyAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchFriendlyAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.match_view_animation_friendly,this,true);

        imageStepOneLightMove01 = rootView.findViewById(R.id.imageStepOneLightMove01);
        imageStepOneLightMove02 = rootView.findViewById(R.id.imageStepOneLightMove02);
        imageStepOneLightMove03 = rootView.findViewById(R.id.imageStepOneLightMove03);
        imageStepOneLightMove04 = rootView.findViewById(R.id.imageStepOneLightMove04);

        imageStepTwoLightMove01 = rootView.findViewById(R.id.imageStepTwoLightMove01);
        imageStepTwoLightMove02 = rootView.findViewById(R.id.imageStepTwoLightMove02);
        imageStepTwoLightMove03 = rootView.findViewById(R.id.imageStepTwoLightMove03);
        imageStepTwoLightMove04 = rootView.findViewById(R.id.imageStepTwoLightMove04);

        imageStepThreeLightMove01 = rootView.findViewById(R.id.imageStepThreeLightMove01);
        imageStepThreeLightMove02 = rootView.findViewById(R.id.imageStepThreeLightMove02);
        imageStepThreeLightMove03 = rootView.findViewById(R.id.imageStepThreeLightMove03);
        imageStepThreeLightMove04 = rootView.findViewById(R.id.imageStepThreeLightMove04);


        lineTextViewOne = rootView.findViewById(R.id.lineTextViewOne);
        lineTextViewTwo = rootView.findViewById(R.id.lineTextViewTwo);
        lineTextViewThree = rootView.findViewById(R.id.lineTextViewThree);

        // The text views come from inside each LineAndTextView, so those three lookups must run
        // first; a null line view would throw here.
        textViewOne = lineTextViewOne.getTextView();
        textViewTwo = lineTextViewTwo.getTextView();
        textViewThree = lineTextViewThree.getTextView();

        layoutCirBgOne = rootView.findViewById(R.id.layoutCirBgOne);
        layoutCirBgTwo = rootView.findViewById(R.id.layoutCirBgTwo);
        layoutCirBgThree = rootView.findViewById(R.id.layoutCirBgThree);

        imageStepOne = rootView.findViewById(R.id.imageStepOne);
        imageStepOneLight = rootView.findViewById(R.id.imageStepOneLight);
        imageStepTwo = rootView.findViewById(R.id.imageStepTwo);
        imageStepTwoLight = rootView.findViewById(R.id.imageStepTwoLight);
        imageStepThree = rootView.findViewById(R.id.imageStepThree);
        imageStepThreeLight = rootView.findViewById(R.id.imageStepThreeLight);

        // getLeft() still reads 0 before the first layout pass, and the runnable posted for
        // layoutCirBgOne later overwrites this field with its window x.
        translationXOneStep = imageStepOneLight.getLeft();
        AppLog.debugTag("MatchFriendlyAnimation","translationXOneStep:"+translationXOneStep);

        getPosition();

    }

    /**
     * post queues each reading on the view's message queue instead of running it during
     * construction, so the coordinates are read once the views are attached rather than while the
     * constructor is still running.
     */
    private void getPosition() {

        layoutCirBgOne.post(new Runnable() {
            @Override
            public void run() {
                // location[0] receives x and location[1] receives y, both relative to the window,
                // not to this view.
                int []location = new int[2];
                layoutCirBgOne.getLocationInWindow(location);
                AppLog.debugTag("MatchFriendlyAnimation","第一个位置 ： location"+location[0]);
                translationXOneStep = location[0];
                translationYOneStep = location[1];

            }
        });


        // Same steps as for the first background; the three readings are independent and can
        // finish in any order.
        layoutCirBgTwo.post(new Runnable() {
            @Override
            public void run() {
                int []location = new int[2];
                layoutCirBgTwo.getLocationInWindow(location);
                AppLog.debugTag("MatchFriendlyAnimation","第二个位置 location"+location[0]);
                translationXTwoStep = location[0];
                translationYTwoStep = location[1];
            }
        });

        layoutCirBgThree.post(new Runnable() {
            @Override
            public void run() {
                int []location = new int[2];
                layoutCirBgThree.getLocationInWindow(location);
                AppLog.debugTag("MatchFriendlyAnimation","location"+location[0]);
                translationXThreeStep = location[0];
                translationYThreeStep = location[1];
            }
        });

    }

    /**
     * Returns null until setHeartAnimation has been called, because initViews never assigns this
     * field.
     */
    public HeartAnimation getHeartAnimation() {
        return heartAnimation;
    }

    public MatchAnimationListener getMatchAnimationListener() {
        return matchAnimationListener;
    }

    public void setHeartAnimation(HeartAnimation heartAnimation) {
        this.heartAnimation = heartAnimation;
    }

    public void setMatchAnimationListener(MatchAnimationListener matchAnimationListener) {
        this.matchAnimationListener = matchAnimationListener;
    }

    /**
     * Declares no methods, so an instance passed to setMatchAnimationListener is only stored and
     * never called here.
     */
    public interface MatchAnimationListener{

    }
}
