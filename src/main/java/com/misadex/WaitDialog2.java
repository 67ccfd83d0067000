/*
 * A small transparent loading dialog that shows a wait image and text centred on screen. The
 * spinning animation is set up once in the constructor; showWithAnimation restarts it before
 * showing, and setCompactLayout hides the text and shrinks the window.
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
 * Transparent loading dialog with an animated wait image.
 */
 public class WaitDialog2 extends Dialog {
    public ImageView waitImage;
    public TextView waitText;
    public Animation loadingAnim;
    public Window dialogWindow;
    public Context context;

    public WaitDialog2(Context context) {
        super(context, R.style.common_loading_dialog_bg_transparent);
        // Clears the window background so only the inflated layout is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.common_wait_dialog_bg_transparent, null);
        waitImage = (ImageView) v.findViewById(R.id.wait_img);
        waitText = v.findViewById(R.id.wait_text);
        loadingAnim = AnimationUtils.loadAnimation(context, R.anim.common_wait_animation);
        // The animation is attached here but only restarted by restartAnimation, which
        // showWithAnimation calls before show().
        waitImage.setAnimation(loadingAnim);
        setCancelable(true);
        setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        // Default window size is 131 x 97 dp.
        dialogWindow.setLayout(DensityUtils.dip2px(context, 131),
                DensityUtils.dip2px(context, 97));
        // This stored context is the one setCompactLayout uses for dp conversion.
        this.context = AppEnv.appContext;
    }

    /**
     * reset() rewinds the animation so each showing starts from the first frame.
     */
    public final void restartAnimation() {
        if (loadingAnim != null) {
            loadingAnim.reset();
            loadingAnim.start();
        }
    }

    public void showWithAnimation() {
        restartAnimation();
        show();
    }

    /**
     * Call after construction: it hides the text, centres the window and resizes it to 80 x 80 dp.
     */
    public void setCompactLayout() {
        waitText.setVisibility(View.GONE);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(DensityUtils.dip2px(context, 80), DensityUtils.dip2px(context, 80));
    }
}
