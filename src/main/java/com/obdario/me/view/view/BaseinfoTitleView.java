/*
 * Inflates a title-row layout into this FrameLayout and exposes its container, name, description,
 * tips text and arrow image as public fields, so callers fill or hide them directly. The fields
 * are looked up once in the constructor, so they are already set when any caller gets the view.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;

public class BaseinfoTitleView extends FrameLayout {
    public ConstraintLayout topLayout;
    public TextView tvName;
    public TextView tvDesc;
    public TextView tvTips;
    public ImageView nextArrow;

    public BaseinfoTitleView(@NonNull Context context) {
        this(context, null);
    }

    public BaseinfoTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseinfoTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching with this as root makes the inflated views children of this frame, which
        // initViews relies on because findViewById searches only this view's own tree.
        LayoutInflater.from(context).inflate(R.layout.baseinfo_title_view, this);

        initViews();
    }

    /**
     * Runs from the constructor right after inflation; a field stays null if its id is absent from
     * the inflated layout.
     */
    public final void initViews() {
        topLayout = findViewById(R.id.cl_base_info_title);
        tvName = findViewById(R.id.tv_base_info_title_name);
        tvTips = findViewById(R.id.tv_base_info_tips);
        tvDesc = findViewById(R.id.tv_base_info_title_value);
        nextArrow = findViewById(R.id.iv_base_info_next);
    }
}
