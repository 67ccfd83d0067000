/*
 * Inflates the photo_praise_view layout into this FrameLayout and keeps its praise container,
 * round icon and count text, which callers read through the getters.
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

public class PhotoPraiseView extends FrameLayout {
    public Context context;

    public RelativeLayout praiseLayout;
    public CircleImageView praiseIcon;
    public TextView praiseNumText;

    /**
     * The shorter constructors delegate to the three-argument one, so the layout is inflated once
     * however the view is created.
     */
    public PhotoPraiseView(@NonNull Context context) {
        this(context, null);
    }

    public PhotoPraiseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoPraiseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Passing this as root attaches the inflated children directly, and initViews must come
        // after it because findViewById searches those children.
        LayoutInflater.from(context).inflate(R.layout.photo_praise_view, this);
        initViews();
    }

    public final void initViews() {
        this.praiseLayout = findViewById(R.id.rel_praise);
        this.praiseIcon = findViewById(R.id.iv_praise);
        this.praiseNumText = findViewById(R.id.tv_praise_num);
    }

    public CircleImageView getIv_praise() {
        return praiseIcon;
    }

    public RelativeLayout getRel_praise() {
        return praiseLayout;
    }

    public TextView getTv_praise_num() {
        return praiseNumText;
    }
}
