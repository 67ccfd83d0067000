/*
 * Shows a small loading box with an animated icon and a line of text over a transparent window
 * background. The constructor builds the view and sizes the window to 131 by 97 dp. The show
 * methods set the text, restart the icon animation and display the dialog. showCompact and
 * showLoading only reshape the window and text, so one of the show methods must follow for the
 * dialog to appear.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.misadex.AppEnv;
import com.misadex.DensityUtils;

import com.rensavio.obdario.commonlibrary.R;

public class CustomizecLoadingBgTransparentProgress extends Dialog {
    public ImageView iconView;
    public TextView textView;
    public Animation animation;
    public Context context;

    public CustomizecLoadingBgTransparentProgress(Context context) {
        super(context, R.style.common_loading_dialog_bg_transparent);
        // Clears the window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.common_wait_dialog_bg_transparent, null);
        iconView = (ImageView) v.findViewById(R.id.wait_img);
        textView = (TextView) v.findViewById(R.id.wait_text);
        animation = AnimationUtils.loadAnimation(context,
                R.anim.common_wait_animation);
        // The animation is bound to the icon, so restarting it in startAnimation replays it on
        // that view.
        iconView.setAnimation(animation);
        setCancelable(true);
        setContentView(v, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(DensityUtils.dpToPx(context, 131), DensityUtils.dpToPx(context, 97));
        // From here on, the dp sizes and the loading string in showCompact and showLoading come
        // from AppEnv.appContext, not from the constructor's context.
        this.context = AppEnv.appContext;
    }

    private void startAnimation() {
        if (null != animation) {
            // Resetting before starting replays the animation from its first frame on each show.
            animation.reset();
            animation.start();
        }
    }

    public Window window;

    /**
     * Leaves text visibility alone, so after showCompact the message stays hidden.
     * showMessageCancelable makes it visible again.
     */
    public void showMessage(String msg) {
        textView.setText(msg);
        startAnimation();
        show();
    }

    public void showCompact(){
        textView.setVisibility(View.GONE);
        window.setGravity(Gravity.CENTER);
        window.setLayout(DensityUtils.dpToPx(context, 80), DensityUtils.dpToPx(context, 80));
    }

    public void showAnimated(){
        startAnimation();
        show();
    }

    public void showMessageCancelable(String msg, boolean cancelable) {
        setCancelable(cancelable);
        textView.setText(msg);
        textView.setVisibility(View.VISIBLE);
        startAnimation();
        show();
    }

    public void showMessageWithIcon(String msg, Drawable drawable) {
        textView.setText(msg);
        // The drawable is set as the icon's background, so it moves with the icon's animation.
        iconView.setBackgroundDrawable(drawable);
        startAnimation();
        show();
    }

    public void showLoading() {
        textView.setVisibility(View.VISIBLE);
        textView.setText(context.getResources().getString(R.string.common_loading));
        window.setGravity(Gravity.CENTER);
        window.setLayout(DensityUtils.dpToPx(context, 131), DensityUtils.dpToPx(context, 99));
    }

}
