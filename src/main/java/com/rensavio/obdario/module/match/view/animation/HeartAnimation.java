/*
 * Custom RelativeLayout that inflates the heart animation layout into itself and exposes its heart
 * image through a field and getter; each constructor chains to the three-argument one, which runs
 * initView once.
 */
package com.rensavio.obdario.module.match.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.obdario.module.match.R;

/**
 * AppAction: 心形动画
 */
public class HeartAnimation extends RelativeLayout {

    public View rootView;
    public ImageView imageHeart;

    public HeartAnimation(Context context) {
        this(context,null);
    }

    public HeartAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        rootView =  LayoutInflater.from(context).inflate(R.layout.match_view_animation_heart,this,true);

        // A missing imageHeart id in the layout leaves this null, and getImageHeart then returns
        // null.
        imageHeart = rootView.findViewById(R.id.imageHeart);

    }

    public ImageView getImageHeart() {
        return imageHeart;
    }
}
