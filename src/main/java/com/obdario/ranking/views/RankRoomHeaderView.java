/*
 * Inflates the ms_headerview_ranking layout into itself as a plain ranking header. The one- and
 * two-argument constructors chain to the three-argument one, so the layout is inflated exactly
 * once, and headerView keeps the returned view.
 */
package com.obdario.ranking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.makx.liv.R;

public class RankRoomHeaderView extends RelativeLayout {
    public RankRoomHeaderView(Context context) {
        this(context, null);
    }

    public RankRoomHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankRoomHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateHeader(context);
    }

    public final void inflateHeader(Context context) {
        headerView = View.inflate(context, R.layout.ms_headerview_ranking, this);

    }

    public View headerView;
}
