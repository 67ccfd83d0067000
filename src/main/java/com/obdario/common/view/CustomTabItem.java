/*
 * A tab item made of a title text view and a red-point image, inflated from tablayout_item.
 * Callers reach both through getters to set the text and toggle the dot.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;

/**
 * 类描述： 自定义的 tab
 */
public class CustomTabItem extends FrameLayout {
    public TextView  tv_title;
    public ImageView iv_redPoint;

    public CustomTabItem(@NonNull Context context) {
        this(context, null);
    }

    public CustomTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view before initViews runs, so the lookups find the inflated
        // children. A missing id leaves its field null.
        LayoutInflater.from(context).inflate(R.layout.tablayout_item,this);
        initViews();
    }

    public final void initViews() {
        tv_title         = findViewById(R.id.tv_title);
        iv_redPoint      = findViewById(R.id.iv_red_point);
    }

    public ImageView getIv_red_point() {
        return iv_redPoint;
    }

    public TextView getTv_title() {
        return tv_title;
    }
}
