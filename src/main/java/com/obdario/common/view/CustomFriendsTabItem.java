/*
 * A tab item made of two text views, a title and a count, inflated from tablayout_friends_item.
 * Callers set the text on these views through the getters.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;

/**
 * 类描述： 自定义的 tab
 */
public class CustomFriendsTabItem extends FrameLayout {
    public TextView tv_title;
    public TextView tv_count;

    public CustomFriendsTabItem(@NonNull Context context) {
        this(context, null);
    }

    public CustomFriendsTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFriendsTabItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view, and initViews looks up both text views afterward. Either field
        // stays null if its id is missing from the layout.
        LayoutInflater.from(context).inflate(R.layout.tablayout_friends_item,this);
        initViews();
    }

    public final void initViews() {
        tv_count    = findViewById(R.id.tv_count);
        tv_title    = findViewById(R.id.tv_title);
    }

    public TextView getTv_count() {
        return tv_count;
    }

    public TextView getTv_title() {
        return tv_title;
    }
}
