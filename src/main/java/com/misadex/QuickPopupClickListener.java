/*
 * Routes a plain View click to the abstract onClick(QuickPopup, View), passing the popup field,
 * which is null until assigned.
 */
package com.misadex;

import android.view.View;

import razerdp.widget.QuickPopup;

public abstract class QuickPopupClickListener implements View.OnClickListener {

    public QuickPopup popup;

    @Override
    @Deprecated
    public void onClick(View v) {
        onClick(popup, v);
    }

    /**
     * item点击事件
     * @param quickPopup 当前popup
     * @param view 当前view
     */
    public abstract void onClick(QuickPopup quickPopup, View view);
}
