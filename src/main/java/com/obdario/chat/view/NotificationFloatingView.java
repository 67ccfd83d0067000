/*
 * Shows a dismissible banner that links to the system screen for drawing over other apps. Tapping
 * the banner opens that overlay-permission screen for this package on Android M and later. Tapping
 * close hides the banner, stores the close time under a preference key and reports code 1 to the
 * registered CheckListener. loadOffSiteText can replace the default title with text from the app's
 * configuration.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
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
import com.obdario.control.init.ApplicationBase;
import com.misadex.CheckListener;
import com.misadex.PrefsUtils;
import com.misadex.StatisticsUtil;
import com.misadex.StringUtils2;

public class NotificationFloatingView extends FrameLayout implements View.OnClickListener {

    public ImageView closeButton;
    public RelativeLayout notificationLayout;
    public TextView titleView;
    public TextView bodyView;

    public CheckListener fastCallBack;

    public NotificationFloatingView(@NonNull Context context) {
        this(context, null);
    }

    public NotificationFloatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationFloatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The hardware layer type is set on the view that inflate returns, which is this view
        // because it is the root.
        LayoutInflater.from(context).inflate(R.layout.notification_view, this).setLayerType(View.LAYER_TYPE_HARDWARE,null);
        initView();
    }

    public final void initView() {
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        notificationLayout = findViewById(R.id.rel_notification);
        notificationLayout.setOnClickListener(this);
        titleView = findViewById(R.id.top_message_title);
        bodyView = findViewById(R.id.top_message_body);
        titleView.setText("开启站外通知，以免错过缘分！");
        // The body line of the shared layout is hidden, so only the title shows.
        bodyView.setVisibility(GONE);
    }

    public void loadOffSiteText(){
        // The off-site config is checked for null before use, and a null text becomes empty
        // through nullToEmpty.
        if (ApplicationBase.getAfterBean().getOff_site_conf() != null) {
            titleView.setText(StringUtils2.nullToEmpty(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_text()));
        }
    }

    public CheckListener getFastCallBack() {
        return fastCallBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_notification:
                // The overlay-permission settings action exists from API 23, so on older versions
                // this tap does nothing. Any exception from starting the settings screen is logged
                // and ignored.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    StatisticsUtil.onEvent(StatisticsUtil.recentFloatOpenButton);
                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ApplicationBase.instance.getPackageName()));
                        this.getContext().startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_close:
                setVisibility(GONE);
                // The close time in milliseconds is stored under a key of its own, separate from
                // the one NotificationView writes.
                PrefsUtils.putLong("notificatin_floating_timestamp",System.currentTimeMillis());
                if(fastCallBack != null){
                    // Code 1 identifies this banner; NotificationView sends 2 through the same
                    // listener type.
                    fastCallBack.onItemChecked(1,null);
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
