/*
 * Wraps a focusable bottom popup holding a grid of large expression images, fed with the BigFace2
 * set. A picked item reaches onItemSelected through the flow listener and is passed on, cast to
 * ExpressionImageInfo, to the ExpressionListener the caller set. The close button ends the popup
 * through onClick.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.R;
import com.obdario.chat.view.viewflow.MyViewFlowsType;

public class BigExpressPopWindow implements View.OnClickListener, FaceListControl.FlowItemListener {

    public PopupWindow popupWindow;
    public Context context;

    public BigExpressPopWindow(Context context) {
        this.context = context;

        //提供布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.big_express_view, null);

        ImageView closeButton = (ImageView)view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);
        ChatingDownViewControl expressControl = (ChatingDownViewControl)view.findViewById(R.id.expressView);
        expressControl.setData(MyViewFlowsType.BigFace2);
        expressControl.setFlowListener(this);
        // Full width, as tall as its content, and focusable so it receives key events such as
        // back.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.BigExpressPopupWindow);
        // A background drawable is set because PopupWindow needs one on older platform versions to
        // close on outside touches and back press.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    public interface ExpressionListener {

        void onExpressionSelected(ExpressionImageInfo expressionImageInfo);
    }

    public ExpressionListener listener;

    /**
     * The type argument is ignored; with no listener set the selection is dropped, and face must
     * be an ExpressionImageInfo or the cast throws.
     */
    @Override
    public void onItemSelected(MyViewFlowsType type, Object face) {
        if (listener != null) {
            listener.onExpressionSelected((ExpressionImageInfo)face);
        }
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Anchors to the bottom of the window that holds parent, so parent has to be attached to a
     * window when this is called.
     */
    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setListener(ExpressionListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.popupWindow.setOnDismissListener(dismissListener);
    }

}
