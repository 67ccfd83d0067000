/*
 * Inflates a fixed layout into this frame and exposes its logo image and two text views as public
 * fields, so callers set the icon and texts directly after construction.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;

public class DailyRecdFriendsSettingView extends FrameLayout {

    public ImageView logo;
    public TextView setting;
    public TextView desc;

    public DailyRecdFriendsSettingView(@NonNull Context context) {
        this(context,null);
    }

    public DailyRecdFriendsSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DailyRecdFriendsSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout's views as children here, which is what
        // lets the lookups in initViews find them.
        LayoutInflater.from(context).inflate(R.layout.daily_recommd_friend_setting_view,this);
        initViews();
    }
    public final void initViews(){
        logo = (ImageView)findViewById(R.id.iv_logo);
        setting = (TextView)findViewById(R.id.tv_setting);
        desc = (TextView)findViewById(R.id.tv_desc);
    }
}
