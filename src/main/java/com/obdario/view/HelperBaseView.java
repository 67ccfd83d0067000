/*
 * Base view that keeps a context and an optional activity. It inflates a layout into inflatedView,
 * which getSuperView returns, creates a DelegateAgent lazily, and works out a text baseline for
 * subclasses that draw with textPaint.
 */
package com.obdario.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misadex.DelegateAgent;
import com.misadex.ResourceUtil;

public class HelperBaseView extends View {

    public Activity activity = null;
    public int mode = 0;
    public String title = "";
    public boolean centerVertically = false;    //内容是否绝对居中
    /**
     * -1 means no fixed baseline has been set, so getDrawCenterHorizontal_Y computes one.
     */
    public float drawCenterY = -1;
    public Paint textPaint = null;
    public DelegateAgent delegateAgent = null;
    public Context context;
    public View inflatedView;

    public HelperBaseView(Context context) {
        super(context);
        this.context = context;
    }

    public HelperBaseView(Context context, Activity activity) {
        super(context);
        this.setActivity(activity);
        this.context = context;
    }

    public HelperBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void SetViewFocus(View sender) {
        sender.setFocusableInTouchMode(true);
        sender.setFocusable(true);
        sender.requestFocus();
    }

    public View inflateView(int layoutResourceId) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a non-null root, LayoutInflater attaches the layout to it and returns that
            // root. When findViewById finds no such view, root is null and the new hierarchy is
            // returned unattached.
            if (inflater != null) return inflater.inflate(layoutResourceId, (ViewGroup) this.findViewById(layoutResourceId));
            else return null;
        }
        return null;
    }

    public Boolean tryInflate(int layoutResourceId) {
        inflatedView = inflateView(layoutResourceId);

        if (inflatedView != null) return true;
        else return false;
    }

    // 获取Activity
    public Activity getActivity() {
        return null != activity ? activity : null;
    }

    // 获取Delegate代理类
    public DelegateAgent getDelegateAgent() {
        // Created on first use and reused afterwards.
        if (null == delegateAgent)
            delegateAgent = new DelegateAgent();
        return delegateAgent;
    }

    public float getDrawCenterHorizontal_Y() {
        // A computed baseline needs textPaint to be set first, since both branches use it; in the
        // second, a null paint throws NullPointerException.
        if (drawCenterY == -1) {
            if (centerVertically)
                return ResourceUtil.getCenterTextBaseline(this, textPaint);
            else
                return getPaddingTop() - textPaint.ascent();
        }
        return drawCenterY;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Context getSuperContext() {
        return context;
    }

    public View getSuperView() {
        return inflatedView;
    }
}
