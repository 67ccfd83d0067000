/*
 * ClickableSpan that draws its text in a set color with optional underline and forwards clicks to
 * an optional listener.
 */
package com.misadex;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class LinkClickableSpan extends ClickableSpan {
    public int       linkColor;
    public boolean   underlined;
    public View.OnClickListener clickListener;

    @Override
    public void onClick(@NonNull View view) {
        // With no listener set, a click does nothing.
        if(clickListener != null){
            clickListener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // This sets both the color and the underline on every draw, overriding the paint's default
        // link styling.
        ds.setColor(linkColor);
        ds.setUnderlineText(underlined);
    }
}
