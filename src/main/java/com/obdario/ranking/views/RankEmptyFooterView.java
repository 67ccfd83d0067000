/*
 * Inflates the rank footer layout straight into this RelativeLayout, and both shorter constructors
 * chain to the three-argument one, so each construction inflates once; footerView holds what
 * View.inflate returns, which with a root given is this view itself.
 */
package com.obdario.ranking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.makx.liv.R;

public class RankEmptyFooterView extends RelativeLayout {

    public View footerView;

    public RankEmptyFooterView(Context context) {
        this(context, null);
    }

    public RankEmptyFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankEmptyFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * 根据布局文件生成View对象
     */
    public final void inflateLayout(Context context) {
        footerView =  View.inflate(context, R.layout.rank_footer_view,this);

    }
}
