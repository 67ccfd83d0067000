/*
 * Shows a banner, built from the same notification layout, that prompts the user to turn on
 * notifications. A tap on the banner calls DeviceUtils2.refreshAds with the view's context and
 * logs an event. A tap on close hides the banner, stores the close time, logs an event and reports
 * code 2 to the registered CheckListener.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.misadex.CheckListener;
import com.misadex.DeviceUtils2;
import com.misadex.PrefsUtils;
import com.misadex.StatisticsUtil;

public class NotificationView extends FrameLayout implements View.OnClickListener {

    public ImageView closeButton;
    public RelativeLayout notificationLayout;
    public TextView titleView;
    public TextView bodyView;

    public CheckListener fastCallBack;

    public NotificationView(@NonNull Context context) {
        this(context, null);
    }

    public NotificationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.notification_view, this);
        initView();
    }

    /**
     * Both title and body are filled in here, unlike NotificationFloatingView, which hides the
     * body.
     */
    public final void initView() {
        titleView = findViewById(R.id.top_message_title);
        titleView.setText("打开通知，及时接收信息");
        bodyView = findViewById(R.id.top_message_body);
        bodyView.setText("交友成功率提高10倍");
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        notificationLayout = findViewById(R.id.rel_notification);
        notificationLayout.setOnClickListener(this);
    }

    public CheckListener getFastCallBack() {
        return fastCallBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_notification:
                // The banner stays visible after this tap; only the close button hides it.
                DeviceUtils2.refreshAds(v.getContext());
                StatisticsUtil.onEvent(StatisticsUtil.messagesOpen);
                break;
            case R.id.iv_close:
                setVisibility(GONE);
                // The time in milliseconds is stored before the callback runs, so the saved value
                // is already in place when the listener is notified.
                PrefsUtils.putLong("notificatin_timestamp",System.currentTimeMillis());
                StatisticsUtil.onEvent(StatisticsUtil.messagesClose);
                if(fastCallBack != null){
                    fastCallBack.onItemChecked(2,null);
                }
                break;
            default:
                    break;
        }
    }

    public void setFastCallBack(CheckListener fastCallBack) {
        this.fastCallBack = fastCallBack;
    }
}
