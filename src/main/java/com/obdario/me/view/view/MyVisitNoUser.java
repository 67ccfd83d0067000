/*
 * Shows the signed-in user's own avatar, rounded and blurred, with a greeting that uses their
 * nickname. Both are read from ApplicationBase.getUserInfo() when setData runs, not from the
 * visitor bean passed in. initViews has already bound both views in the constructor, so setData
 * can be called right after construction.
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

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils2;

public class MyVisitNoUser extends FrameLayout {

    public ImageView avatarView;
    public TextView nameView;

    public GetVisitorListAsynacTaskNew.GetVisitorListBean visitor;

    public MyVisitNoUser(@NonNull Context context) {
        this(context, null);
    }

    public MyVisitNoUser(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyVisitNoUser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.myvisitor_view_no_user, this);

        initViews();
    }

    public final void initViews() {
        nameView = findViewById(R.id.tv_visitor_name);
        avatarView = findViewById(R.id.iv_avatar);
    }

    public void setData(GetVisitorListAsynacTaskNew.GetVisitorListBean visitor) {
        this.visitor = visitor;
        // A blank avatar URL skips the load, leaving whatever image the layout or an earlier call
        // put in avatarView.
        if (!StringUtils2.isBlank(ApplicationBase.getUserInfo().getAvatar())) {
            ImageLoaderManager.getInstance().displayRoundedBlurredNoSize(getContext(), ApplicationBase.getUserInfo().getAvatar(), avatarView, 25, DeviceUtils2.dpToPx(ApplicationBase.instance, 120.0f));
        }
        // A null nickname shows as "Hi,null", because Java string concatenation renders null that
        // way.
        nameView.setText("Hi," + ApplicationBase.getUserInfo().getNickname());
    }


}
