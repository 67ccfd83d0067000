/*
 * Shows a smaller loading dialog: the wait2_dialog layout in a centred 120 dp square window that
 * back or an outside touch can cancel. Its rotate animation starts once in the constructor, and
 * showMessage sets the text and shows the dialog.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.misadex.DensityUtils;
import com.obdario.R;

/**
 * 简单加载Dialog
 */
public class CustomizecSimpleLoadingProgress extends Dialog {
    public TextView messageView;

    public CustomizecSimpleLoadingProgress(Context context) {
        super(context, R.style.loading2_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogRoot = inflater.inflate(R.layout.wait2_dialog, null);
        ImageView progressImage    = dialogRoot.findViewById(R.id.wait_img);
        this.messageView = dialogRoot.findViewById(R.id.wait_text);
        final Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
        // startAnimation runs at construction only and is not restarted on later shows.
        progressImage.startAnimation(rotateAnimation);
        setCancelable(true);
        setContentView(dialogRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(DensityUtils.dip2px(context, 120.0f), DensityUtils.dip2px(context, 120.0f));

    }

    public void showMessage(String msg) {
        this.messageView.setText(msg);
        this.show();
    }


}
