/*
 * Shows a small waiting dialog that plays the pay_waiting.svga animation in an SVGAImageView while
 * it is open. The constructor inflates the layout, keeps the view and hooks a dismiss listener
 * that stops the animation. show then starts playback through SvgaManager once the window is up.
 */
package com.misadex;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.makx.liv.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 支付等待dialog
 */
public class PayWaitingDialog extends BaseDialog {

    /**
     * Kept so that show can pass it to SvgaManager.
     */
    public Context mContext;
    public SVGAImageView waitingView;
    public Window window3;

    public PayWaitingDialog(Context context, boolean hideDimEnabled) {
        super(context, R.style.PayWaitingDialogTheme);
        mContext = context;
        View v = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pay_waiting_dialog, null);
        waitingView = v.findViewById(R.id.iv_waiting);
        waitingView.setLoops(-1);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) { waitingView.stopAnimation(true);
            }
        });

        setCancelable(true);
        setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        window3 = getWindow();
        window3.setGravity(Gravity.CENTER_VERTICAL);
        window3.setLayout(DeviceUtils2.dpToPx(context, 120),
                DeviceUtils2.dpToPx(context,120));
        // With hideDimEnabled true, the area behind the 120 dp square window is not darkened;
        // otherwise the theme's dim stays.
        if (hideDimEnabled){
                window3.setDimAmount(0);
        }
    }

    @Override
    public void show() {
        super.show();
        // Playback starts on every show and is stopped by the dismiss listener, so reopening the
        // dialog plays it again.
        SvgaManager.getInstance().playSvga(mContext, waitingView, "pay_waiting.svga");
    }

}
