package com.obdario.chat.view.kt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One control of the call screens (hang up, speaker, mute, camera, gift): a round icon over a
 * caption. The screens set its icon, background and caption as its state changes.
 */
public class CallComponent extends LinearLayout {
    public final ImageView iconView;
    public final TextView textView;
    public int srcRes;
    public int bgRes;
    public String text = "";

    public CallComponent(Context context) {
        this(context, null);
    }

    public CallComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // 56dp in px, truncated: at density 2.0 the icon square is 112 px, and at 1.5 it is 84 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(size, size));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCompSrc(int resId) {
        srcRes = resId;
        refreshView();
    }

    public void setCompBg(int resId) {
        bgRes = resId;
        refreshView();
    }

    public void setCompTetxt(String text) {
        // Null becomes an empty string, so refreshView never hands null to the TextView.
        this.text = text == null ? "" : text;
        refreshView();
    }

    /** Shows the icon, background and caption last set. */
    public void refreshView() {
        // A zero id means unset, so the image already shown stays instead of being cleared.
        if (srcRes != 0) {
            iconView.setImageResource(srcRes);
        }
        if (bgRes != 0) {
            iconView.setBackgroundResource(bgRes);
        }
        textView.setText(text);
    }

    /**
     * refresh, applyStyle and updateView do exactly what refreshView does.
     */
    public void refresh() {
        refreshView();
    }

    public void applyStyle() {
        refreshView();
    }

    public void updateView() {
        refreshView();
    }

    /** Back to the unpressed look. */
    public void resetState() {
        // Both flags are cleared before redrawing, so no selected or pressed drawable state keeps
        // showing.
        setSelected(false);
        setPressed(false);
        refreshView();
    }
}
