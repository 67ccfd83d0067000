/*
 * A GridView whose height can be capped by a layout attribute read once in the constructor.
 */
package com.obdario.airdrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdario.R;

public class MaxHeighGridView extends GridView {
    /**
     *设置的最大值
     */
    public int maxHeight;

    public MaxHeighGridView(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeighGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeighGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightGridView);
        // getLayoutDimension gives -1 or -2 for match_parent or wrap_content, and the fallback is
        // the field's initial 0, so only a positive dimension enables the cap.
        maxHeight = ta.getLayoutDimension(0, maxHeight);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a cap of 600 px the incoming height spec is replaced by AT_MOST 600, so the grid
        // can be shorter but never taller; the parent's own height limit is not consulted.
        heightMeasureSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
