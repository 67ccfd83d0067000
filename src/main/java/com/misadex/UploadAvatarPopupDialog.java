/*
 * The setters only store values, which are read when show builds the view, so they must be called
 * before show. Each show builds a fresh view and reassigns confirmView and closeView. onClick
 * tells the two apart by comparing identity with those fields.
 */
package com.misadex;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The home page's "upload an avatar" popup (start-up config upload_avatar_popup): its picture, its
 * slogan as the button, and a close mark when is_close is "1". The button tells the action listener
 * onConfirm(0, null); the close mark only dismisses.
 */
public class UploadAvatarPopupDialog extends BaseDialog {
    /**
     * Fields start as "" and the setters turn null into "", so buildView never meets null text.
     */
    public String slogan = "";
    public String imageUrl = "";
    public boolean closeable;
    public TextView confirmView;
    public View closeView;

    public UploadAvatarPopupDialog(@NonNull Activity activity) {
        super(activity);
        // Touching outside never closes the dialog; whether the back key does is decided in show
        // from closeable.
        setCanceledOnTouchOutside(false);
    }

    public void setSlogan(String slogan) {
        this.slogan = StringUtils2.nullToEmpty(slogan);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = StringUtils2.nullToEmpty(imageUrl);
    }

    /** "1" shows the close mark. */
    public void setCloseable(String isClose) {
        // Only the exact string "1" counts; null, "0" or "true" leave the dialog without a close
        // mark.
        this.closeable = "1".equals(isClose);
    }

    @Override
    public void show() {
        // Cancelable follows closeable, so without a close mark neither back nor an outside touch
        // dismisses it.
        setCancelable(closeable);
        setContentView(buildView(), new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        super.show();
    }

    public final View buildView() {
        FrameLayout frame = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView picture = new ImageView(context);
        picture.setAdjustViewBounds(true);
        column.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With no URL the picture stays empty; a URL is loaded with placeholder 0.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderManager.getInstance().displayWithPlaceholder(context, imageUrl, picture, 0);
        }
        confirmView = new TextView(context);
        // An empty slogan falls back to a fixed label.
        confirmView.setText(TextUtils.isEmpty(slogan) ? "上传头像" : slogan);
        confirmView.setTextColor(Color.WHITE);
        confirmView.setTextSize(16);
        confirmView.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#FF4F7A"));
        shape.setCornerRadius(dpToPx(22));
        confirmView.setBackground(shape);
        // The button and the close mark both use this dialog as their listener, and onClick routes
        // the taps.
        confirmView.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(44));
        lp.topMargin = dpToPx(12);
        column.addView(confirmView, lp);
        frame.addView(column);
        if (closeable) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextSize(22);
            close.setTextColor(Color.WHITE);
            close.setGravity(Gravity.CENTER);
            close.setOnClickListener(this);
            closeView = close;
            frame.addView(close, new FrameLayout.LayoutParams(dpToPx(36), dpToPx(36), Gravity.TOP | Gravity.END));
        }
        return frame;
    }

    @Override
    public void onClick(View v) {
        // The button does not dismiss the dialog itself; it passes 0 and null to the listener,
        // which decides what follows.
        if (v == confirmView) {
            if (actionListener != null) {
                actionListener.onConfirm(0, null);
            }
        } else if (v == closeView) {
            dismiss();
        }
    }
}
