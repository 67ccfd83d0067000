/*
 * Hint banner that inflates its own layout and shows which incoming alerts are switched off. Type
 * "1" means message notifications are off; any other type, including blank, shows the call
 * do-not-disturb text built from the stored SettingEntity. Tapping the banner is ignored during a
 * voice or video call. Otherwise it opens system settings for type "1" and a settings page for
 * every other type.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.KXQChargeSettingActivity;
import com.obdario.view.activity.SystemSettingsActivity;
import com.misadex.AdSessionState;
import com.misadex.BeautyConfigLoader;
import com.misadex.CommonUtils;
import com.misadex.StringUtils2;

public class AudioCallTipView extends RelativeLayout {
    public Context context;
    public TextView descText;
    public RelativeLayout clickLayout;
    public ImageView nextIcon;
    public ImageView tipIcon;
    public TextView openText;
    public View rootView;
    /**
     * Only the click handler reads this default. The icon and text are set only when setType is
     * called.
     */
    public String type = "4";

    public AudioCallTipView(@NonNull Context context) {
        this(context, null);
    }

    public AudioCallTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioCallTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // Inflated with this view as parent, so the layout's views become children of this
        // RelativeLayout.
        rootView = View.inflate(context , R.layout.nearby_set_notdisturb_headview , this);
        clickLayout = (RelativeLayout) rootView.findViewById(R.id.rl_set_nodisturb);
        openText = (TextView) rootView.findViewById(R.id.tv_open);
        nextIcon = (ImageView) rootView.findViewById(R.id.iv_next);
        descText = (TextView) rootView.findViewById(R.id.tv_desc);
        tipIcon = (ImageView) rootView.findViewById(R.id.iv);
        clickLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while a voice or video call is busy.
                if (CommonUtils.isVoiceOrVideoBusy()) {
                    return;
                }
                // The "4" branch and the final else both call openSettingsPage, so only "1" leads
                // somewhere different.
                if ("1".equals(type)) {
                    Intent intentMsg = new Intent(context, SystemSettingsActivity.class);
                    context.startActivity(intentMsg);
                } else if ("4".equals(type)) {
                    openSettingsPage();
                } else {
                    openSettingsPage();
                }
            }
        });
    }

    public final void openSettingsPage() {
        // If the server-side show_charge_set flag equals "1", the charge setting activity opens.
        // Any other value, including null, opens the do-not-disturb activity class supplied by
        // BeautyConfigLoader.
        if (TextUtils.equals(ApplicationBase.getAfterBean().getShow_charge_set(),"1")) {
            Intent intent = new Intent(context, KXQChargeSettingActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, BeautyConfigLoader.getNotDisturbActivityClass());
            context.startActivity(intent);
        }
    }

    public void setType(String type) {
        this.type = type;
        setContentView(type);
    }

    private void setContentView(String type) {
        // Returns early if the views have not been found yet.
        if (descText == null) {
            return;
        }
        // A blank type gets the call hint, just like "4" and any unknown value.
        if(StringUtils2.isBlank(type)){
            showDndHint();
        } else if ("1".equals(type)) {
            tipIcon.setImageResource(R.drawable.kxq_msg_tips);
            descText.setText("接收新消息通知已关闭，无法收到新消息通知");
        } else if ("4".equals(type)) {
            showDndHint();
        } else {
            showDndHint();
        }
    }

    public final void showDndHint() {
        tipIcon.setImageResource(R.drawable.kxq_xiaoxi_tishi_yinshiping);
        SettingEntity settingEntity = AdSessionState.getInstance().getSettingEntity();
        // Both switches set to "1" gives the voice/video text, video_switch alone gives the video
        // text, and dndenable alone gives the voice text. If neither equals "1", the icon changes
        // but the previous text stays.
        if (TextUtils.equals(settingEntity.getVideo_switch(),"1") && TextUtils.equals(settingEntity.getDndenable(),"1")) {
            descText.setText("接受语音/视频呼叫已关闭，将不会收到呼叫来电");
        } else if (TextUtils.equals(settingEntity.getVideo_switch(),"1")) {
            descText.setText("接受视频呼叫已关闭，将不会收到呼叫来电");
        } else if (TextUtils.equals(settingEntity.getDndenable(),"1")) {
            descText.setText("接受语音呼叫已关闭，将不会收到呼叫来电");
        }
    }
}
