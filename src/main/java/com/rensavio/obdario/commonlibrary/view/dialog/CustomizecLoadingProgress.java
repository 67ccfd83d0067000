/*
 * Shows a loading box with an animated icon and a line of text, using the common loading dialog
 * style. The constructor inflates the layout and binds the animation to the icon. It then fixes
 * the window at 131 by 97 dp, vertically centred. Show methods fill in the text, restart the
 * animation and display the dialog. showCompact and showLoading only resize the window and adjust
 * the text, so a show call must come after them.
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

public class CustomizecLoadingProgress extends Dialog {
    public ImageView iconView;
    public TextView textView;
    public Animation animation;
    public Context context;

    public CustomizecLoadingProgress(Context context) {
        super(context, R.style.common_loading_dialog);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.common_wait_dialog, null);
        iconView = (ImageView) v.findViewById(R.id.wait_img);
        textView = (TextView) v.findViewById(R.id.wait_text);
        animation = AnimationUtils.loadAnimation(context,
                R.anim.common_wait_animation);

        iconView.setAnimation(animation);
        // The dialog starts cancelable. Only showMessageCancelable changes this.
        setCancelable(true);
        setContentView(v, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(DensityUtils.dpToPx(context, 131), DensityUtils.dpToPx(context, 97));
        // The context field is replaced here, so later dp sizes and string lookups use
        // AppEnv.appContext.
        this.context = AppEnv.appContext;
    }

    private void startAnimation() {
        if (null != animation) {
            // Calling reset first makes every show start the animation from its beginning.
            animation.reset();
            animation.start();
        }
    }

    public Window window;

    public void showMessage(String msg) {
        textView.setText(msg);
        startAnimation();
        show();
    }

    public void showCompact(){
        // Hides the text and shrinks the window to an 80 by 80 dp centred square, without showing
        // it.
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
        // Restores the text that showCompact may have hidden.
        textView.setVisibility(View.VISIBLE);
        startAnimation();
        show();
    }

    public void showMessageWithIcon(String msg, Drawable drawable) {
        textView.setText(msg);
        iconView.setBackgroundDrawable(drawable);
        startAnimation();
        show();
    }

    public void showLoading() {
        // Undoes showCompact: the text is visible again with the loading string, and the window is
        // 131 by 99 dp.
        textView.setVisibility(View.VISIBLE);
        textView.setText(context.getResources().getString(R.string.common_loading));
        window.setGravity(Gravity.CENTER);
        window.setLayout(DensityUtils.dpToPx(context, 131), DensityUtils.dpToPx(context, 99));
    }

}
