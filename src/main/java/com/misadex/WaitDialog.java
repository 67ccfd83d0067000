/*
 * A loading dialog that inflates wait_dialog, attaches a rotating animation to its image and sizes
 * its window to 131 by 97 dp, vertically centered. Each show method restarts the animation before
 * calling show(), so it spins from the start every time. resetToCompact hides the text and shrinks
 * the window to an 80 dp square.
 */
package com.misadex;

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

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;

/**
 * 玩命加载中...
 */
public class WaitDialog extends BaseDialog{

    public ImageView loadingImage;
    public TextView loadingText;

    public Animation rotateAnimation;
    public Window dialogWindow;

    public WaitDialog(Context context) {
        super(context, R.style.loading_dialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 获取对应布局
        View layout = inflater.inflate(R.layout.wait_dialog, null);
        loadingImage = (ImageView) layout.findViewById(R.id.wait_img);
        loadingText = (TextView) layout.findViewById(R.id.wait_text);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
        loadingImage.setAnimation(rotateAnimation);

        // The dialog is cancelable by default. showWithTextCancelable changes this for later shows
        // too, since nothing resets it.
        setCancelable(true);
        // 定义Dialog布局和参数
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // dialogWindow is kept so resetToCompact can resize it after construction.
        dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.setLayout(DeviceUtils2.dpToPx(context, 131.0f),
                DeviceUtils2.dpToPx(context, 97.0f));
    }

    public final void restartAnimation() {
        if (rotateAnimation != null) {
            rotateAnimation.reset();
            rotateAnimation.start();
        }
    }
    /**
     * Uses the application context for dp conversion, so it needs no Context argument.
     */
    public void resetToCompact() {
        loadingText.setVisibility(View.GONE);
        dialogWindow.setGravity(Gravity.CENTER);// 紧凑型Spinner
        dialogWindow.setLayout(DeviceUtils2.dpToPx(ApplicationBase.instance, 80.0f),
                DeviceUtils2.dpToPx(ApplicationBase.instance, 80.0f));
    }

    /**
     * Sets the text but not its visibility, so after resetToCompact the text stays hidden;
     * showWithTextCancelable makes it visible again.
     */
    public void showWithText(String text) {
        loadingText.setText(text);
        restartAnimation();
        show();
    }

    public void showWithTextCancelable(String text,boolean b) {
        setCancelable(b);
        loadingText.setText(text);
        loadingText.setVisibility(View.VISIBLE);
        restartAnimation();
        show();
    }
    public void showSpinner() {
        restartAnimation();
        show();
    }
}
