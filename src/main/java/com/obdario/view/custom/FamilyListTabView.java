/*
 * Inflates the family list tab layout into this FrameLayout and exposes its title TextView as
 * titleView for callers to set. All three constructors funnel into the three-argument one, so each
 * instance inflates exactly once.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;

public class FamilyListTabView extends FrameLayout {
    public TextView titleView;

    public FamilyListTabView(@NonNull Context context) {
        this(context, null);
    }

    public FamilyListTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyListTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.familylist_tabview, this);
        initViews();
    }

    /**
     * Runs after inflation, so tv_title is looked up among the views just added.
     */
    public final void initViews() {
        titleView = (TextView) this.findViewById(R.id.tv_title);
    }
}
