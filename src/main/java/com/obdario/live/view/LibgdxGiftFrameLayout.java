/*
 * A gift frame layout that, at construction, inflates its animation layout, passes it to the base
 * class's initView, makes its root visible and adds it as a child. setModel forwards only non-null
 * gifts, so a null leaves the base class untouched.
 */
package com.obdario.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.makx.liv.R;
import com.obdario.live.entity.LiveGift;

/**
 * 描述: libgdx礼物框架
 */
public class LibgdxGiftFrameLayout extends BaseGiftFramelayout {

    public RelativeLayout animationRoot;  //自定义动画根式布局
    public LayoutInflater inflater;

    public LibgdxGiftFrameLayout(Context context) {
        this(context, null);
    }

    public LibgdxGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        inflateAnimation();
    }

    public final void inflateAnimation() {
        // Inflated with this as parent but not attached, so its layout params resolve here before
        // addView attaches it.
        View animationView = inflater.inflate(R.layout.libgdx_gift_animation, this, false);
        initView(animationView);
        animationRoot = animationView.findViewById(R.id.rel_libgdx_gift_root);
        animationRoot.setVisibility(View.VISIBLE);
        addView(animationView);
    }

    @Override
    public void setModel(LiveGift model) {
        if (model != null) {
            super.setModel(model);
        }
    }
}
