/*
 * Displays its first child turned counterclockwise by rotation degrees, one of 0, 90, 180 or 270,
 * and reports the turned size as its own. onMeasure measures the child with width and height specs
 * swapped for 90 and 270, records the swapped size, then rotates the child about its top-left
 * corner and translates it back into bounds. onLayout places the child at the matching unrotated
 * size. Other rotation values match no case, leaving the measured size at zero and the child
 * unplaced.
 */
package com.obdario.live.streaming.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RotateLayout extends ViewGroup {

    public View rotatedChild;
    public int rotation;

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Pivot (0,0) turns the child about its top-left corner, which the translations in onMeasure
     * rely on; a child at index 0 must exist after inflation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        rotatedChild = getChildAt(0);
        rotatedChild.setPivotX(0);
        rotatedChild.setPivotY(0);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * For 90 and 270 the child takes the parent's height as its width and the parent's width as
     * its height, since it is drawn a quarter turn round.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        switch (rotation) {
            case 90:
                rotatedChild.layout(0, 0, bottom - top, right - left);
                break;
            case 180:
            case 0:
                rotatedChild.layout(0, 0, right - left, bottom - top);
                break;
            case 270:
                rotatedChild.layout(0, 0, bottom - top, right - left);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mw = 0;
        int mh = 0;
        switch (rotation) {
            case 0:
                measureChild(rotatedChild, widthMeasureSpec, heightMeasureSpec);
                mw = rotatedChild.getMeasuredWidth();
                mh = rotatedChild.getMeasuredHeight();
                break;

            // A child measuring 200 wide and 100 tall gives a 100 by 200 layout; turned -90 about
            // its top-left it spans y from -200 to 0, so translationY of mh (200) moves it into
            // view.
            case 90:
                measureChild(rotatedChild, heightMeasureSpec, widthMeasureSpec);
                mw = rotatedChild.getMeasuredHeight();
                mh = rotatedChild.getMeasuredWidth();
                break;

            case 180:
                measureChild(rotatedChild, widthMeasureSpec, heightMeasureSpec);
                mw = rotatedChild.getMeasuredWidth();
                mh = rotatedChild.getMeasuredHeight();
                break;

            // At 270 the child instead spans x from -mw to 0, hence translationX of mw.
            case 270:
                measureChild(rotatedChild, heightMeasureSpec, widthMeasureSpec);
                mw = rotatedChild.getMeasuredHeight();
                mh = rotatedChild.getMeasuredWidth();
        }
        setMeasuredDimension(mw, mh);

        switch (rotation) {
            case 0:
                rotatedChild.setTranslationX(0);
                rotatedChild.setTranslationY(0);
                break;

            case 90:
                rotatedChild.setTranslationX(0);
                rotatedChild.setTranslationY(mh);
                break;

            // Half a turn flips both axes, so both translations are needed.
            case 180:
                rotatedChild.setTranslationX(mw);
                rotatedChild.setTranslationY(mh);
                break;

            case 270:
                rotatedChild.setTranslationX(mw);
                rotatedChild.setTranslationY(0);
                break;
        }

        // The negative sign makes a positive rotation turn the child counterclockwise.
        rotatedChild.setRotation(-rotation);
    }
}
