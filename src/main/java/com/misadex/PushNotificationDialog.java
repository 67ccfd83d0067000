/*
 * Shows a dialog sized to its parent, inflated from notification_dialog, with an image and a
 * message taken from ApplicationBase.getAfterBean().getOpen_push_window(). The confirm area calls
 * NotificationUtils.initPushHelper and then dismisses; the close icon only dismisses. Back cancels
 * the dialog, but a touch outside it does not. When there is no open_push_window entry, the views
 * keep what the layout gives them.
 */
package com.misadex;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;

public class PushNotificationDialog extends Dialog implements View.OnClickListener  {

    public LinearLayout confirmLayout;      // 确定
    public TextView descText;

    public ImageView notifyImage;

    public ImageView closeButton;


    public PushNotificationDialog(Context context) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.notification_dialog, null);
        // initView must run before bindContent, because bindContent writes into notifyImage and
        // descText.
        initView(contentView);
        bindContent();
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initView(View view) {
        descText = view.findViewById(R.id.tv_desc);
        notifyImage = view.findViewById(R.id.iv_notificatioin);
        confirmLayout = view.findViewById(R.id.ll_ensure);
        // The confirm area and the close icon both send their clicks to onClick below.
        confirmLayout.setOnClickListener(this);
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    public final void bindContent(){
        // The whole binding is skipped when there is no entry; nullToEmpty hands an empty string
        // to the views for a null URL or message.
        if(ApplicationBase.getAfterBean().getOpen_push_window() != null){
            ImageLoaderManager.getInstance().display(getContext(), StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getOpen_push_window().getImg_url()), notifyImage);
            descText.setText(StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getOpen_push_window().getMsg()));
        }
    }
    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.ll_ensure:
                NotificationUtils.initPushHelper(getContext());
                this.dismiss();
                break;
            case R.id.iv_close:
                this.dismiss();
                break;
        }
    }


}
