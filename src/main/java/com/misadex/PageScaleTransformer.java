/*
 * Scales a Matrix about the view center according to how far a position lies from the page middle,
 * using the static header height from NewChatActivity as the distance unit; the scale is clamped
 * between 0.5 and 1.
 */
package com.misadex;

import android.graphics.Matrix;

import com.obdario.chat.activity.NewChatActivity;

import java.util.HashMap;

public class PageScaleTransformer extends ViewSettings {
    public int pageWidth;

    public PageScaleTransformer(int pageWidth){
        new HashMap<>();
        this.pageWidth = pageWidth;
    }


    @Override
    public synchronized Matrix transform(Matrix datum, int width, int height, int position) {
        float scaleFactor = computeScale(position);
        // A zero width or height skips scaling and returns the matrix as it came in.
        if (width != 0 && height != 0) {
            datum.setScale(scaleFactor,scaleFactor, width /2, height /2 );
        }
        return datum;
    }


    public final synchronized float computeScale(int position) {
        int headerHeight= NewChatActivity.headerHeight;
        // Integer arithmetic runs up to the float division, e.g. header 100, page 400, position
        // 250 gives |250 + 50 - 200| / 200 = 0.5, so scale 0.5.
        float p = Math.abs(position+headerHeight/2 - pageWidth /2)/(headerHeight*2.0f);
        float scaleFactor = 1.0f - p;
        if (scaleFactor < 0.5f){
            scaleFactor = 0.5f;
        }
        if (scaleFactor > 1.0f){
            scaleFactor = 1.0f;
        }
        return scaleFactor;
    }

}
