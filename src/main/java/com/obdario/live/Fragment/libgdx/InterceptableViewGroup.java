/*
 * RelativeLayout that, once setIntercept(true) is called, claims every touch gesture before its
 * children see it; otherwise normal RelativeLayout dispatch applies.
 */
package com.obdario.live.Fragment.libgdx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptableViewGroup extends RelativeLayout {

    public InterceptableViewGroup(Context context) {
        super(context);
    }

    public InterceptableViewGroup(Context context, AttributeSet attr){
        super(context,attr);
    }
    public InterceptableViewGroup(Context context, AttributeSet attr,int defaultStyle){
        super(context,attr,defaultStyle);
    }
    public boolean intercepting=false;
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the whole gesture to this layout's own onTouchEvent, so children
        // get none.
        if(intercepting){
            return true;
        }
	    return super.onInterceptTouchEvent(ev);
    }

    public void setIntercept(boolean intercept){
        intercepting =intercept;
    }
}
