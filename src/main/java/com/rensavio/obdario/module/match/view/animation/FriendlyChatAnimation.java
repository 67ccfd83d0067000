/*
 * Custom RelativeLayout that inflates the heart animation layout (the same resource HeartAnimation
 * uses) into itself and keeps its heart image; each constructor chains to the three-argument one,
 * which runs initView once.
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
 * 友候显示动画
 */
public class FriendlyChatAnimation extends RelativeLayout {

    public Context context;
    public View rootView;

    public ImageView imageHeart;

    public FriendlyChatAnimation(Context context) {
        this(context,null);
    }

    public FriendlyChatAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendlyChatAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        // Kept in a public field so callers can reach the creating context; nothing else in this
        // class reads it.
        this.context = context;

        rootView =  LayoutInflater.from(context).inflate(R.layout.match_view_animation_heart,this,true);

        // Looked up inside this view's own subtree, so it doesn't clash with other views that use
        // the same id elsewhere.
        imageHeart = rootView.findViewById(R.id.imageHeart);
    }
}
