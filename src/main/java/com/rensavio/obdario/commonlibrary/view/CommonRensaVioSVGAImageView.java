package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * The app's SVGA animation view, as placed in layouts.
 */
public class CommonRensaVioSVGAImageView extends SVGAImageView {

    /**
     * Only the inflation constructor exists, so this view comes from layouts and cannot be built
     * from a Context alone.
     */
    public CommonRensaVioSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
