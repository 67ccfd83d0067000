/*
 * Shows a small transparent loading dialog whose image spins while it is visible. The constructor
 * inflates the layout and binds the image, onCreate attaches it at wrap-content size, and the spin
 * starts each time show is called.
 */
package com.obdario.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

public class LoginLoadingDialog extends BaseDialog {

    public View contentView;

    public ImageView loadingImage;

    @SuppressLint("InflateParams")
    public LoginLoadingDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog);
        this.context = context;
        if(window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_login_loading, null);
        bindViews();
    }

    private void bindViews() {
        loadingImage = contentView.findViewById(R.id.iv_loading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        super.show();
        // Spins one full turn per second about the image centre, at constant speed because of the
        // linear interpolator, and repeats until the animation is cleared or replaced; each show
        // call starts a fresh animation on the image.
        if(loadingImage != null) {
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
            loadingImage.startAnimation(rotateAnimation);
        }
    }

}
