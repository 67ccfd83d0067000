/*
 * Tab indicator dot: the constructor chain inflates the dot_tabview layout into this frame and
 * keeps its view_dot child, and setSelected swaps that child's background between the selected and
 * unselected dot drawables.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.R;

public class DotTabView extends FrameLayout {

    public View dotView;


    public DotTabView(@NonNull Context context) {
        this(context, null);
    }

    public DotTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.dot_tabview, this);
        initDotView();
    }

    /**
     * Must run after the inflate call; until then view_dot is not in the hierarchy, dotView stays
     * null and setSelected would fail.
     */
    public final void initDotView() {
        dotView = findViewById(R.id.view_dot);
    }

    @Override
    public void setSelected(boolean isSelected) {
        // super is not called, so the frame's own selected state never changes; only the dot's
        // background shows selection.
        dotView.setBackgroundResource(isSelected ? R.drawable.emoji_dot_selected : R.drawable.emoji_dot_unselected);
    }

}
