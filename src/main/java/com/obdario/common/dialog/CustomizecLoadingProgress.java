/*
 * Shows a loading dialog built from the wait_dialog layout: an image with a rotate animation, plus
 * a message. showMessage, showAnimated, showMessageCancelable and showMessageIcon set any text,
 * rewind the animation through restartAnimation, then show. showLoading and showIconOnly only
 * reshape the window and message, and leave showing to a later show call.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.misadex.ResourceUtils;
import com.misadex.DensityUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;

/**
 * 加载Dialog
 */
public class CustomizecLoadingProgress extends BaseDialog {
    public ImageView progressImage;
    public TextView  messageView;
    public Animation rotateAnimation;
    /**
     * Kept from getWindow so that showLoading and showIconOnly can resize the window later.
     */
    public Window    window          = null;

    public CustomizecLoadingProgress(Context context) {
        super(context, R.style.loading_dialog);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogRoot = inflater.inflate(R.layout.wait_dialog, null);
        this.progressImage = (ImageView) dialogRoot.findViewById(R.id.wait_img);
        this.messageView = (TextView) dialogRoot.findViewById(R.id.wait_text);
        this.rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
        // setAnimation only attaches the animation; restartAnimation resets and starts it whenever
        // the dialog is shown.
        this.progressImage.setAnimation(this.rotateAnimation);
        setCancelable(true);
        setContentView(dialogRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.window = getWindow();
        // The first size is 131x97dp, and showLoading and
        // showIconOnly resize the window and change this.
        this.window.setGravity(Gravity.CENTER_VERTICAL);
        this.window.setLayout(DensityUtils.dip2px(context, 131.0f), DensityUtils.dip2px(context, 97.0f));

    }

    /**
     * Does nothing when no animation was loaded.
     */
    private void restartAnimation() {
        if (this.rotateAnimation != null) {
            this.rotateAnimation.reset();
            this.rotateAnimation.start();
        }
    }

    public void showMessage(String msg) {
        this.messageView.setText(msg);
        restartAnimation();
        show();
    }

    public void showLoading() {
        this.messageView.setVisibility(View.VISIBLE);
        this.messageView.setText(ResourceUtils.getString(R.string.loading));
        this.window.setGravity(Gravity.CENTER);
        // Centres the window at 131x99 dp, converting the sizes with the application context
        // rather than the constructor's context.
        this.window.setLayout(DensityUtils.dip2px(ApplicationBase.appContext, 131.0f), DensityUtils.dip2px(ApplicationBase.appContext, 99.0f));
    }

    public void showIconOnly() {
        // Hides the message and shrinks the window to an 80 dp square that holds only the image.
        this.messageView.setVisibility(View.GONE);
        this.window.setGravity(Gravity.CENTER);
        this.window.setLayout(DensityUtils.dip2px(ApplicationBase.appContext, 80.0f), DensityUtils.dip2px(ApplicationBase.appContext, 80.0f));
    }

    public void showAnimated() {
        restartAnimation();
        show();
    }

    public void showMessageCancelable(String msg, boolean cancelable) {
        // The cancelable setting stays for later shows until it is changed again.
        setCancelable(cancelable);
        this.messageView.setText(msg);
        this.messageView.setVisibility(View.VISIBLE);
        restartAnimation();
        show();
    }

    public void showMessageIcon(String msg, Drawable icon) {
        this.messageView.setText(msg);
        // The icon is set as the image's background, and the animation restarts on that same view.
        this.progressImage.setBackgroundDrawable(icon);
        restartAnimation();
        show();
    }

}
