/*
 * ClassicsFooter that adds a way to change its title text size.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * @description: 自定义的刷新底部
 */

public class RensaVioFootView extends ClassicsFooter {

    public RensaVioFootView(Context context) {
        super(context);
    }

    public RensaVioFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RensaVioFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Resizes the title, then, if a refresh kernel is set, asks it to re-measure this footer's
     * height so the new text size fits.
     */
    public void applyTextSize(int unit, float size) {
        this.mTitleText.setTextSize(unit, size);
        if (this.mRefreshKernel != null) {
            this.mRefreshKernel.requestRemeasureHeightFor(this);
        }

    }
}
