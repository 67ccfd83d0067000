/*
 * Inflates a loading layout with two image views that share the ms_live_load background, and gives
 * each view its own loaded animation. startAnimation starts both animations only on its first
 * call, because nothing in the class sets animating back to false.
 */
package com.obdario.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.makx.liv.R;

public class LiveLoadingFrameLayout extends FrameLayout {

    public Context         context;
    public LayoutInflater  inflater;
    public ImageView       loadingView1;
    public Animation       fadeInAnimation           = null;

    public ImageView       loadingView2;
    public Animation       rotateAnimation;

    public LiveLoadingFrameLayout(Context context) {
        // The delegated constructor already stores the context, inflates the layout and builds the
        // views.
        this(context, null);
        this.context = context;
    }

    public LiveLoadingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public boolean   animating = false;

    /**
     * 初始化加载动画视图
     */
    public final void initViews() {
        // Inflated without attaching so that the view can be set up before it is added to this
        // layout explicitly.
        View lightView     = inflater.inflate(R.layout.live_loading_view, this, false);
        loadingView1 = lightView.findViewById(R.id.iv_loading1);
        loadingView2 = lightView.findViewById(R.id.iv_loading2);

        fadeInAnimation = AnimationUtils.loadAnimation(this.context,R.anim.home_animation);
        loadingView1.setBackgroundResource(R.drawable.ms_live_load);
        rotateAnimation = AnimationUtils.loadAnimation(this.context,R.anim.home_animation2);
        loadingView2.setBackgroundResource(R.drawable.ms_live_load);

        loadingView2.setVisibility(VISIBLE);
        addView(lightView);
    }

    public void startAnimation() {
        // The flag stops repeated calls from restarting the animations.
        if (!animating) {
            animating = true;
            loadingView1.startAnimation(fadeInAnimation);
            loadingView2.startAnimation(rotateAnimation);
        }
    }
}
