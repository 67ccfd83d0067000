package com.obdario.nearby.view.kt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * One line of a user's facts on the blind-date and call cards: an icon, the text and a divider
 * after it, each shown or hidden by the card.
 */
public class KXQYuanfenInfoView extends LinearLayout {
    public ImageView iv_info_icon;
    public TextView tv_info;
    public View view_divider;

    public KXQYuanfenInfoView(Context context) {
        // Going through the two-argument constructor means a view made in code inflates the same
        // layout.
        this(context, null);
    }

    public KXQYuanfenInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_kxq_yuanfen_info, this, true);
        // These are null if the layout lacks the id, and the getters then return null as well.
        iv_info_icon = findViewById(R.id.iv_info_icon);
        tv_info = findViewById(R.id.tv_info);
        view_divider = findViewById(R.id.view_divider);
    }

    public ImageView getIv_info_icon() {
        return iv_info_icon;
    }

    public TextView getTv_info() {
        return tv_info;
    }

    public View getView_divider() {
        return view_divider;
    }
}
