/*
 * Title bar for the login and registration screens. It inflates its layout, exposes logo, title
 * and right-side text, and handles the left back icon. What the back icon does depends on which
 * Activity hosts the view and, for LoginActivity, on the loginType set through setLoginType.
 */
package com.obdario.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.login.activity.LoginActivity;
import com.obdario.login.activity.UserDetailActivity;
import com.obdario.login.activity.UserDetailActivity2;
import com.obdario.login.activity.LoginQuickActivity;
import com.misadex.StringUtils;

public class LoginRegisterTitleView extends FrameLayout implements View.OnClickListener {
    public TextView  logoText;
    /**
     * Read only when the host is LoginActivity, and it defaults to 0.
     */
    public int loginType;
    public TextView  titleText;
    public TextView  rightText;
    public ImageView leftIcon;

    public LoginRegisterTitleView(Context context) {
        this(context, null);
    }

    public LoginRegisterTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginRegisterTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.login_register_title_view, this);
        initViews();
    }

    public final void initViews() {
        logoText = (TextView) this.findViewById(R.id.tv_logo);
        titleText = (TextView) this.findViewById(R.id.tv_title);
        rightText = (TextView) this.findViewById(R.id.tv_right);
        leftIcon = (ImageView) this.findViewById(R.id.iv_left);
        leftIcon.setOnClickListener(this);
    }

    /**
     * Returns the bound view itself so callers can style it or attach listeners.
     */
    public TextView getTv_logo() {
        return logoText;
    }

    public TextView getTv_right() {
        return rightText;
    }

    public void setIv_leftVisible(int visibility) {
        leftIcon.setVisibility(visibility);
    }

    public void setTitle(String title) {
        // The title goes through StringUtils.toDisplayText before it is shown.
        titleText.setText(StringUtils.toDisplayText(title));
    }

    public void setLogo(String logo) {
        logoText.setText(StringUtils.toDisplayText(logo));
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: {
                // When the context is not an Activity itself, such as a wrapper around one, the
                // click does nothing.
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    // A UserDetailActivity host reopens the login screen and then closes. A
                    // UserDetailActivity2 host only asks for exit confirmation and is not finished
                    // here. Any other Activity simply finishes.
                    if(getContext() instanceof UserDetailActivity){
                        //返回登录页
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    }else if (getContext() instanceof LoginActivity) {
                        // With loginType 2 this screen only closes; for other values
                        // the quick login screen is opened first.
                        if (loginType != 2) {
                            // 返回新登录页面
                            activity.startActivity(new Intent(activity, LoginQuickActivity.class));
                        }
                        activity.finish();
                    }else  if(getContext() instanceof UserDetailActivity2){
                        ((UserDetailActivity2)getContext()).showExitConfirm();
                    }
                    else {
                        activity.finish();
                    }
                }
            }
            break;

            default:
                break;
        }
	}
}
