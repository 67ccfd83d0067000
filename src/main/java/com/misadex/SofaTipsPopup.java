package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;

/**
 * 沙发提示
 */
public class SofaTipsPopup {

    public PopupWindow popupWindow;

    public SofaTipsPopup() {
    }

    public static SofaTipsPopup getInstance() {
        return Holder.getInstance();
    }

    /**
     * 计算沙发popupwindow箭头坐标
     */
    public final int[] computeArrowPosition(View view, View popView, TextView anchor) {
        ImageView ivDownTriangle = (ImageView) popView.findViewById(R.id.iv_down_triangle);
        TextView tvDesc = (TextView) popView.findViewById(R.id.tv_desc);
        int[] cordinate = new int[2];
        int[] viewCordinates = new int[2];
        int[] anchorCordinates = new int[2];
        view.getLocationOnScreen(viewCordinates);
        int viewWidth = view.getWidth();
        anchor.getLocationOnScreen(anchorCordinates);
        //屏幕宽
        int screenWidth = ApplicationBase.screenWidth;
        //箭头宽
        ivDownTriangle.measure(0, 0);
        int atrributeSetWidth = ivDownTriangle.getMeasuredWidth();
        tvDesc.setMaxWidth(screenWidth - anchorCordinates[0] - ChatConstants.horizontalPadding);
        int arrownMarginLeft = viewCordinates[0] + viewWidth / 2 - anchorCordinates[0] - atrributeSetWidth / 2;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivDownTriangle.getLayoutParams();
        layoutParams.leftMargin = arrownMarginLeft;
        ivDownTriangle.setLayoutParams(layoutParams);

        popView.measure(0, 0);
        //沙发评论内容高度
        int popWindowHeight = popView.getMeasuredHeight();
        cordinate[0] = anchorCordinates[0];
        cordinate[1] = viewCordinates[1] - popWindowHeight - ChatConstants.verticalPadding;
        return cordinate;
    }

    public void show(View anchor, TextView content) {
        if (anchor == null) {
            return;
        }
        Context context = anchor.getContext();
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        if (PreferenceManager2.getInstance().getBoolean3("common_KEY_SOFA_TIPS_SHOW", false)) {
            return;
        }
        View popupView = View.inflate(anchor.getContext(), R.layout.popupwindow_sofa, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] cordinate = computeArrowPosition(anchor, popupView, content);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, cordinate[0], cordinate[1]);
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 3000L);
        PreferenceManager2.getInstance().putBooleanSync("common_KEY_SOFA_TIPS_SHOW", true);
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static class Holder {
        public static final SofaTipsPopup instance = new SofaTipsPopup();

        public static SofaTipsPopup getInstance() {
            return instance;
        }
    }
}
