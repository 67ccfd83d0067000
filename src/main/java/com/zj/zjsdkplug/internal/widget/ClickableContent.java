/*
 * Builds a vertical, semi-transparent panel with three text lines above a button. The lines start
 * hidden, and setLabels fills them, leaving any line with empty text hidden. The button reads
 * "查看详情" until setButtonText supplies non-empty text. getClickableViews and getCreativeViews
 * return the panel and the button to the code that registers the ad's click handling.
 */
package com.zj.zjsdkplug.internal.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The clickable part laid over a native ad's creative: the app's name and description, its
 * permission and privacy marks, and the action button.
 */
public class ClickableContent extends LinearLayout {
    public TextView nameView;
    public TextView descView;
    public TextView infoView;
    public TextView button;

    public ClickableContent(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int p8 = DisplayUtil.dpToPx(context, 8);
        setPadding(p8, p8, p8, p8);
        setBackgroundColor(0x66000000);
        nameView = text(context, 15);
        descView = text(context, 12);
        infoView = text(context, 10);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFF3366FF);
        button.setPadding(p8, p8 / 2, p8, p8 / 2);
        button.setText("查看详情");
        addView(nameView);
        addView(descView);
        addView(infoView);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Half of the 8 dp padding separates the button from the info line above it.
        lp.topMargin = p8 / 2;
        addView(button, lp);
    }

    /**
     * Shared style for the three lines: white text, at most two lines with an ellipsis at the end,
     * and hidden until show gives them text.
     */
    private static TextView text(Context context, int size) {
        TextView view = new TextView(context);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setVisibility(GONE);
        return view;
    }

    /** Stops the button's animation, if any, while the ad's video plays. */
    public void pause() {
        button.clearAnimation();
    }

    /**
     * Builds a new list on each call: the panel first, then the button, so a tap on either one
     * counts as a click.
     */
    public List<View> getClickableViews() {
        List<View> views = new ArrayList<>();
        views.add(this);
        views.add(button);
        return views;
    }

    /**
     * Holds only the button, which also appears in the clickable list.
     */
    public List<View> getCreativeViews() {
        List<View> views = new ArrayList<>();
        views.add(button);
        return views;
    }

    /**
     * Shows the app's name and description and marks whether it gives its permissions and privacy
     * policy, whether it names its advertiser and its version.
     */
    public void setLabels(String appName, String appDesc, String permissionUrl, String privacyUrl, boolean advertiser, boolean version) {
        show(nameView, appName);
        show(descView, appDesc);
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(permissionUrl)) {
            info.append("权限 ");
        }
        if (!TextUtils.isEmpty(privacyUrl)) {
            info.append("隐私 ");
        }
        if (advertiser) {
            info.append("广告主 ");
        }
        if (version) {
            info.append("版本 ");
        }
        // Each mark adds a trailing space, which trim removes. With a permission url, no privacy
        // url, advertiser true and version false, the text is "权限 广告主". With no marks the text is
        // empty, so the line is hidden.
        show(infoView, info.toString().trim());
    }

    public void setButtonText(String text) {
        // Null or empty text keeps the current label, which starts as "查看详情".
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
    }

    /**
     * The text is set even when it is empty, so an earlier label is cleared as well as hidden.
     */
    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
