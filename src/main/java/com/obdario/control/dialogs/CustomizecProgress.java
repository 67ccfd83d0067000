/*
 * Shows a modal progress dialog with a spinning icon and one line of text. The constructor
 * inflates the layout, builds an endless rotation, and sets the window to 90% opacity, centred.
 * show starts the spin and then opens the window unless the owning Activity is finishing; cancel,
 * dismiss and hide each reset the animation before closing. setTitle writes into the message text,
 * because the window is requested without a title bar.
 */
package com.obdario.control.dialogs;

import com.misadex.BuglyHelper;
import com.misadex.ScreenInfo;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misadex.ResourceUtil;
import com.obdario.R;

/**
 * 提示窗控件(Progress对话框)
 */
public class CustomizecProgress extends Dialog {

    public Context context;
    public Window window = null;
    public ImageView iconView = null;
    public Object tag = null;
    public TextView messageView = null;
    public LinearLayout rootLayout = null;
    public Animation rotateAnimation;

    public CustomizecProgress(Context context) {
        super(context, R.style.mydialog);
        this.context = context;

        // 程序的弹出框
        this.window = getWindow();

        // 定义对话框，如果没有初始化,则取当前java文件对话框
        if (null == this.rootLayout && null != this.context) {
            this.rootLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.control_progress_dialog, null);

            // 消息内容
            this.messageView = (TextView) this.rootLayout.findViewById(R.id.control_progress_dialog_Text);
            // Rotates from 0 to 350 degrees around the icon's centre over 1500 ms, at constant
            // speed because of the linear interpolator.
            rotateAnimation = new RotateAnimation(0, 350, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            rotateAnimation.setDuration(1500);
            // The repeat count is INFINITE, so the spin only stops when the animation is
            // reset in cancel, dismiss or hide.
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(linearInterpolator);
            // 旋转图标
            this.iconView = (ImageView) this.rootLayout.findViewById(R.id.control_progress_dialog_icon);
        }
        applyWindowAttributes();
    }


    /**
     * 设置tag
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 获取tag.
     */
    public Object getTag() {
        return this.tag;
    }

    @Override
    public void cancel() {
        // Makes the dialog cancelable again before cancelling, so a reused instance that was made
        // non-cancelable starts out cancelable.
        setCancelable(true);
        if (rotateAnimation != null)
            rotateAnimation.reset();
        super.cancel();
    }

    @Override
    public void dismiss() {
        if (rotateAnimation != null)
            rotateAnimation.reset();
        super.dismiss();
    }

    @Override
    public void hide() {
        if (rotateAnimation != null)
            rotateAnimation.reset();
        super.hide();
    }

    /**
     * 设置对话框透明度和位置
     */
    public void applyWindowAttributes() {
        WindowManager.LayoutParams params = this.window.getAttributes();
        // alpha 0.9 makes the whole window slightly see-through.
        params.alpha = 0.9f;
        params.gravity = Gravity.CENTER;
        setWindowParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set. The content is then the cached
        // rootLayout with wrap-content params.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(this.rootLayout, ScreenInfo.WRAP_CONTENT_PARAMS);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (null != this.rootLayout) {
            if (null != title) {
                this.messageView.setText(title.toString());
            } else {
                this.messageView.setText("");
            }
        }
    }

    @Override
    public void setTitle(int resId) {
        if (null != this.rootLayout) {
            // Delegates to setTitle(CharSequence), so the text goes into messageView.
            setTitle(ResourceUtil.getString(resId));
        }
    }

    @Override
    public void show() {
        try {
            // The animation starts before the finishing check, and any failure while starting it
            // is swallowed so it never blocks show.
            if ((this.iconView != null) && (this.rotateAnimation != null)) {
                this.iconView.startAnimation(this.rotateAnimation);
            }
        } catch (Exception localException) {
        }
        // Returns early when the owning Activity is finishing. Other failures from the platform
        // show are logged through BuglyHelper instead of being thrown.
        if ((this.context instanceof Activity)) {
            if (((Activity) this.context).isFinishing()) {
                return;
            }
        }
        try {
            super.show();
        } catch (Exception e) {
            BuglyHelper.logWithTag("对话框", "show()异常:" + e.getLocalizedMessage());
        }
    }

    public void setWindowParams(WindowManager.LayoutParams arg0) {
        // Applies the given attributes to this dialog's own window directly.
        window.setAttributes(arg0);
    }

}
