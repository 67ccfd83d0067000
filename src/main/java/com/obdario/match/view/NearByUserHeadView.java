/*
 * Shows a tappable header with a match title, a matching count and an icon; the tap area is
 * headHeight dp tall. A tap on that area is passed to the registered ResultCallback4 as result
 * code 2, and setShow starts or stops a looping animation on startAnimView.
 */
package com.obdario.match.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ResultCallback4;
import com.misadex.DeviceUtils2;
import com.misadex.AnimPlayer;

public class NearByUserHeadView extends LinearLayout implements View.OnClickListener{

    public Context context;
    public View root;
    public TextView matchingNumber;

    public TextView matchTitle;
    public LinearLayout clickBottom;
    public ImageView matchingIcon;
    /**
     * Static and shared by every instance. initViews reads it, so a change affects only views
     * built afterwards.
     */
    public static int headHeight = 64;
    public ResultCallback4 layoutCallback;
    public ImageView startAnimView;
    /**
     * False by default, so nothing animates until setShow(true).
     */
    public boolean showing = false;

    public NearByUserHeadView(Context context) {
        this(context, null);
    }

    public NearByUserHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearByUserHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    public void initViews() {
        // The layout is inflated without a parent and then added, so its root takes default
        // LinearLayout parameters from addView instead of its own layout attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_nearbyhead, null);
        addView(view);
        root = view;
        matchingNumber = (TextView) root.findViewById(R.id.matching_number_tv);
        matchTitle = (TextView) root.findViewById(R.id.tv_match_title);
        clickBottom = (LinearLayout) root.findViewById(R.id.clickbottom);
        ViewGroup.LayoutParams layoutParams = clickBottom.getLayoutParams();
        layoutParams.height = DeviceUtils2.dpToPx(ApplicationBase.instance, headHeight);
        clickBottom.setLayoutParams(layoutParams);
        matchingIcon = (ImageView) root.findViewById(R.id.matching_ico);
        startAnimView = (ImageView) root.findViewById(R.id.img_start_match_anin);
        clickBottom.setOnClickListener(this);
    }

    /**
     * Unlike MatchItem.setShow, this applies the change at once by calling updateAnimation.
     */
    public void setShow(boolean showing) {
        this.showing = showing;
        updateAnimation();
    }

    public final void updateAnimation(){
        if (showing) {
            // The Runnable calls back into this method while showing is true, so the animation
            // loops until showing turns false.
            AnimPlayer.playAnimation(R.anim.nearby_match_layout, startAnimView, null, new Runnable() {
                @Override
                public void run() {
                    if (showing) {
                        updateAnimation();
                    } else {
                        startAnimView.clearAnimation();
                    }
                }
            });
        }else {
            startAnimView.clearAnimation();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clickbottom:
                // With no callback set, taps are ignored.
                if ( layoutCallback != null) {
                    layoutCallback.onResult(2, null);
                }
                break;
        }
    }

    /**
     * Replaces any earlier callback; passing null turns taps off.
     */
    public void setiLayoutCallback(ResultCallback4 layoutCallback) {
        this.layoutCallback = layoutCallback;
    }
}
