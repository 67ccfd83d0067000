/*
 * A loading dialog with a spinning image and a message. The constructor inflates the layout,
 * attaches the animation and sizes the window to 131 x 97 dp. showCompact shrinks it to an 80 dp
 * square without text, and the show methods set the message, restart the animation and display the
 * dialog.
 */
package com.misadex;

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

import com.rensavio.obdario.commonlibrary.R;

/**
 * 等待对话框
 */
public class WaitDialog3 extends Dialog {

    public ImageView waitImage;

    public TextView waitText;

    public Window dialogWindow;

    public Context dialogContext;

    public Animation loadingAnimation;

    public WaitDialog3(Context context) {
        super(context, R.style.common_loading_dialog);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.common_wait_dialog, null);
        waitImage = (ImageView) view.findViewById(R.id.wait_img);
        waitText = (TextView) view.findViewById(R.id.wait_text);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.common_wait_animation);
        // setAnimation only attaches the animation; startAnimation resets and starts it each time
        // the dialog is shown.
        waitImage.setAnimation(loadingAnimation);
        setCancelable(true);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.setLayout(DensityUtils.dip2px(context, 131), DensityUtils.dip2px(context, 97));
        // Later dp conversions use the application context, not the one the dialog was built with.
        dialogContext = AppEnv.appContext;
    }


    public final void startAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.reset();
            loadingAnimation.start();
        }
    }

    /**
     * 短对话框
     */
    public void showCompact() {
        // Hides the text and recentres the window without showing the dialog; the text stays
        // hidden until showMessageCancelable makes it visible again, because showMessage does not.
        waitText.setVisibility(View.GONE);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(DensityUtils.dip2px(dialogContext, 80), DensityUtils.dip2px(dialogContext, 80));
    }

    public void showMessage(String message) {
        waitText.setText(message);
        startAnimation();
        show();
    }

    public void showMessageCancelable(String message, boolean canCancel) {
        // The cancelable setting persists for later showMessage calls, which do not reset it.
        setCancelable(canCancel);
        waitText.setText(message);
        waitText.setVisibility(View.VISIBLE);
        startAnimation();
        show();
    }
}
