package com.zj.zjsdkplug.internal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

/**
 * The ad source mark of an ad: the network's logo (from a url, a bitmap or a drawable) and its
 * text, such as "广告".
 */
public class AdContentView extends LinearLayout {
    public AdUnit adUnit;
    public ImageView logoView;
    public TextView textView;

    public AdContentView(Context context, AdUnit adUnit) {
        super(context);
        this.adUnit = adUnit;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        int p2 = DisplayUtil.dpToPx(context, 2);
        setPadding(p2, 0, p2, 0);
        logoView = new ImageView(context);
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The width stays 0 until setContent derives it from this 12 dp height and the ratio.
        addView(logoView, new LayoutParams(0, DisplayUtil.dpToPx(context, 12)));
        textView = new TextView(context);
        textView.setTextSize(10);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(1);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until setContent has a logo or text to show.
        setVisibility(GONE);
    }

    /**
     * Shows the logo (url, bitmap, or drawable resource when res is not -1) at height x ratio and
     * the text; with neither logo nor text the view stays hidden.
     */
    public void setContent(String logoUrl, Bitmap logo, int res, String text, float ratio) {
        // A resource of -1 or 0 means none, since 0 is never a valid resource id.
        boolean hasLogo = logo != null || res != -1 && res != 0 || !TextUtils.isEmpty(logoUrl);
        if (hasLogo) {
            LayoutParams lp = (LayoutParams) logoView.getLayoutParams();
            // Example: 12 dp at density 3 is 36 px, so a ratio of 2.5 gives a width of 90 px. A
            // ratio of 0 or less gives a square.
            lp.width = (int) (lp.height * (ratio > 0 ? ratio : 1f));
            logoView.setLayoutParams(lp);
            // When several are given, the bitmap wins, then the resource, then the url.
            if (logo != null) {
                logoView.setImageBitmap(logo);
            } else if (res != -1 && res != 0) {
                logoView.setImageResource(res);
            } else {
                IPDGlideHelper.loadImage(getContext(), logoView, logoUrl);
            }
        }
        logoView.setVisibility(hasLogo ? VISIBLE : GONE);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        setVisibility(hasLogo || !TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }
}
