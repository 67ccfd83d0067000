/*
 * Builds the guide dialog in code rather than from a layout. Each show() calls buildView, which
 * makes a white, rounded column holding the config's title, content and tip, each added only when
 * it is non-empty, and then a row of two buttons. The button labels come from the config's button
 * list through buttonText. Each button passes its taps to onClick, which hands the tapped view and
 * the config to the listener. Set the config and the listener before show(), because the view
 * reads the config at that moment.
 */
package com.misadex;

import com.obdario.common.entity.AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The blog guide question (config type 2): the server's title, text and tip with a refuse (tv_cancel) and an agree (tv_ok) button, each told to the listener.
 */
public class BlogGuideConfirmDialog extends BaseDialog {

    /** Told which button was tapped (its view id: R.id.tv_ok / R.id.tv_cancel) and the config. */
    public interface OnViewClickListener<T> {
        void onClick(View view, T data);
    }

    /**
     * Read only in buildView and passed on in onClick. It may stay null, which gives a dialog with
     * no texts and both fallback labels.
     */
    public BlogGuideMessagePopupConfBean config;
    /**
     * May be null, in which case taps are dropped.
     */
    public OnViewClickListener<BlogGuideMessagePopupConfBean> listener;

    public BlogGuideConfirmDialog(@NonNull Activity activity) {
        super(activity);
    }

    public void setConfig(BlogGuideMessagePopupConfBean config) {
        this.config = config;
    }

    public void setOnClickListener(OnViewClickListener<BlogGuideMessagePopupConfBean> listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The view is built again from the current config on each show, getDialogWidth wide and as
        // tall as its content.
        setContentView(buildView(), new android.view.ViewGroup.LayoutParams(getDialogWidth(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        super.show();
    }

    public final View buildView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dpToPx(20);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dpToPx(12));
        root.setBackground(bg);
        if (config != null && !TextUtils.isEmpty(config.getTitle())) {
            root.addView(text(config.getTitle(), 17, Color.BLACK));
        }
        if (config != null && !TextUtils.isEmpty(config.getContent())) {
            root.addView(text(config.getContent(), 15, Color.DKGRAY));
        }
        if (config != null && !TextUtils.isEmpty(config.getTip())) {
            root.addView(text(config.getTip(), 12, Color.GRAY));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, dpToPx(16), 0, 0);
        // Cancel sits on the left and takes the list's first button text (index 0), and agree sits
        // on the right and takes index 1. For example, a list holding one entry labels cancel from
        // that entry and gives agree its fallback label.
        buttons.addView(button(com.makx.liv.R.id.tv_cancel, buttonText(0, "取消"), Color.DKGRAY, Color.parseColor("#EEEEEE")));
        buttons.addView(button(com.makx.liv.R.id.tv_ok, buttonText(1, "确定"), Color.WHITE, Color.parseColor("#FF4F7A")));
        root.addView(buttons);
        return root;
    }

    /** The config's button text at index, or the fallback when the config has none. */
    public final String buttonText(int index, String fallback) {
        // Each check guards the next one. A null config, a null list, an index past the end, a
        // null entry or an empty text all fall through to the fallback.
        if (config != null && config.getButton() != null && config.getButton().size() > index
                && config.getButton().get(index) != null && !TextUtils.isEmpty(config.getButton().get(index).getText())) {
            return config.getButton().get(index).getText();
        }
        return fallback;
    }

    public final TextView text(String value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dpToPx(6), 0, dpToPx(6));
        return view;
    }

    public final TextView button(int id, String label, int textColor, int fill) {
        TextView view = text(label, 15, textColor);
        view.setId(id);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fill);
        shape.setCornerRadius(dpToPx(20));
        view.setBackground(shape);
        view.setOnClickListener(this);
        // A zero width with weight 1 gives each button an equal share of the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dpToPx(40), 1f);
        lp.setMargins(dpToPx(6), 0, dpToPx(6), 0);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * The listener tells the buttons apart by the view's id.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v, config);
        }
    }
}
