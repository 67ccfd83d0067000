/*
 * Asks the user to enable notifications, with an image and message taken from the app config's
 * open-push-window entry. Everything is done in the constructor: inflate, find views, bind config
 * data, then set the content. Because of that, the content reflects the config as it was when the
 * dialog was constructed. The confirm area opens the system notification settings and closes the
 * dialog, while the close icon only closes it. Back cancels it, but touching outside does not.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misadex.NotificationHelper;
import com.misadex.StringUtils;
import com.misadex.ImageLoader2;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ImageLoaderManager;

/**
 * @Description: 开启通知dialog
 */
public class NotificationDialog extends Dialog implements View.OnClickListener {

    public Window window;
    public LinearLayout ensureLayout;
    public ImageView closeView;
    public TextView descView;
    public ImageView notificationImage;

    public NotificationDialog(Context context) {
        super(context, R.style.common_dialog);
        View contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.notification_dialog, null);
        // initView must run before bindPushWindow because binding writes to descView and
        // notificationImage.
        initView(contentView);
        bindPushWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void bindPushWindow() {
        // When the config has no open-push-window entry, the layout's default image and text are
        // kept; null image URLs and messages are shown as empty strings.
        if(ApplicationBase.getAppConfig().getOpen_push_window() != null) {
            ImageLoaderManager.getInstance().loadImage(getContext(), StringUtils.nullToEmpty(ApplicationBase.getAppConfig().getOpen_push_window().getImg_url()), notificationImage);
            descView.setText(StringUtils.nullToEmpty(ApplicationBase.getAppConfig().getOpen_push_window().getMsg()));
        }
    }

    private void initView(View contentView) {
        descView = contentView.findViewById(com.makx.liv.R.id.tv_desc);
        notificationImage = contentView.findViewById(R.id.iv_notificatioin);
        ensureLayout = contentView.findViewById(R.id.ll_ensure);
        ensureLayout.setOnClickListener(this);
        closeView = contentView.findViewById(com.makx.liv.R.id.iv_close);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.makx.liv.R.id.iv_close:
                this.dismiss();
                break;
            case R.id.ll_ensure:
                //进入系统通知设置界面
                NotificationHelper.openNotificationSettings(getContext());
                // The dialog is closed right after the settings screen is requested, whatever the
                // user then chooses there.
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
