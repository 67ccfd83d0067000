/*
 * Clickable text span that passes its URL and context to ConfigSaver.handleUrl when tapped, and
 * draws its text in a color resource with an optional underline.
 */
package com.misadex;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.makx.liv.R;

/** 链接点击事件.
 */
public class LinkSpan extends ClickableSpan {

    public String url;
    public Context context = null;
    public boolean underlined = true;
    /**
     * A color resource id; 0 means unset.
     */
    public int color;

    public LinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void setColor(int color){
        this.color=color;
    }


    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    @Override
    public void onClick(View view) {
        ConfigSaver.handleUrl(url, context);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base class applies the link color and underline, so skipping it removes the
        // underline; the color is set below in either case.
        if (underlined) {
            super.updateDrawState(ds);
        }

        // With no color set, the family_systmsg_blue resource is used; otherwise color is resolved
        // as a resource id, so it must not be a raw ARGB value.
        if(color==0){
            ds.setColor(context.getResources().getColor(R.color.family_systmsg_blue));
        }else{
            ds.setColor(context.getResources().getColor(color));
        }

    }
}
