/*
 * Builds a title bar in code. The constructor creates the back image, the centred title and the
 * hidden right text, places them with RelativeLayout rules, and gives both side views click
 * handlers that forward to the listener field. The setters only change the child views' text and
 * visibility, and no XML layout is inflated for the bar.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.DensityUtils;
import com.misadex.TitleLayoutListener;

/**
 * A plain title bar over a dark page: a back arrow on the left, the title in the middle and an
 * optional text button on the right (hidden until setRightVisibilty(true)); taps on either side go
 * to the TitleLayoutListener.
 */
public class TitleLayout extends RelativeLayout {
    public ImageView leftImage;
    public TextView titleText;
    public TextView rightText;
    public TitleLayoutListener listener;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Padding and minimum height pass dp values through DensityUtils.dip2px.
        int padding = DensityUtils.dip2px(context, 12);
        setMinimumHeight(DensityUtils.dip2px(context, 48));
        setPadding(padding, 0, padding, 0);

        leftImage = new ImageView(context);
        leftImage.setImageResource(R.drawable.common_selector_return_icon_white);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The back image sits at the left edge and is centred vertically within the 48 dp minimum
        // height.
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImage, leftParams);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title on the whole bar, not on the space left between the
        // side views.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        rightText = new TextView(context);
        rightText.setTextColor(Color.WHITE);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // GONE rather than INVISIBLE, so the hidden button takes no space and cannot be tapped.
        rightText.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightText, rightParams);

        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set later still gets the taps, and
                // taps before one is set are dropped.
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rightClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setRightVisibilty(boolean visible) {
        // false uses GONE, the same as the starting state.
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setOnTitleLayoutListener(TitleLayoutListener listener) {
        this.listener = listener;
    }
}
