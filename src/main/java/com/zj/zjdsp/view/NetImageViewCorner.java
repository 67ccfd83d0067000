/*
 * Clips the downloaded picture to a rounded-rectangle outline.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A NetImageView clipped to rounded corners (the small logo of the reward video's info bar).
 */
public class NetImageViewCorner extends NetImageView {
    public NetImageViewCorner(Context context) {
        // Delegates so that views built in code get the same corners as inflated ones.
        this(context, null);
    }

    public NetImageViewCorner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A radius of 6 dp in pixels; at density 3 this is 18 px.
        final float radius = 6 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The view's current size is read each time the outline is asked for.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline only shapes the shadow, not the drawn image.
        setClipToOutline(true);
    }
}
