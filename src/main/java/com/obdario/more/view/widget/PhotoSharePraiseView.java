/*
 * Inflates the photo_share_view layout into this FrameLayout and keeps its share container, round
 * icon and count text, which callers reach through the getters.
 */
package com.obdario.more.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.common.view.CircleImageView;

public class PhotoSharePraiseView extends FrameLayout {
    public Context context;

    public RelativeLayout shareLayout;
    public CircleImageView shareIcon;
    public TextView shareNumText;

    /**
     * Both shorter constructors chain into the three-argument one, which does the inflation and
     * the view lookups.
     */
    public PhotoSharePraiseView(@NonNull Context context) {
        this(context, null);
    }

    public PhotoSharePraiseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoSharePraiseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Using this as root makes the inflated views direct children, so initViews, which runs
        // next, can find them by id.
        LayoutInflater.from(context).inflate(R.layout.photo_share_view, this);
        initViews();
    }

    public final void initViews() {
        this.shareLayout = findViewById(R.id.rel_share);
        this.shareIcon = findViewById(R.id.iv_share);
        this.shareNumText = findViewById(R.id.tv_share_num);
    }

    public CircleImageView getIv_share() {
        return shareIcon;
    }

    public RelativeLayout getRel_share() {
        return shareLayout;
    }

    public TextView getTv_share_num() {
        return shareNumText;
    }
}
