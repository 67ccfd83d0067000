package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.ApiError;
import com.misadex.BaseBeanView;
import com.misadex.ChatMessageView2;
import com.misadex.ConfigSaver;
import com.misadex.MainPresenter;
import com.misadex.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.ChangeMobileConfBean;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.BindMobileActivityNew;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Changing the bound phone number (obdario://bind_mobile for a user who has one): the bound
 * number, masked; the change goes through the phone binding screen. The change-mobile config
 * (MainPresenter.onEventI4) may offer a way for a user who cannot receive the code: its tag is
 * opened as a link, or without one the identity check (IdentityCertifiedActivity) with the config.
 */
public class KXQModifyPhoneActivity extends BaseActivity implements BaseBeanView, View.OnClickListener {

    public ChatMessageView2 presenter;
    /**
     * Null until the config arrives, or when it has no data. The cannot-receive tap then does
     * nothing.
     */
    public ChangeMobileConfBean.ChangeMobileDataBean mobileConf;
    public TextView cannotReceiveView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity_modify_phone);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_change_mobile).setOnClickListener(this);
        cannotReceiveView = findViewById(R.id.tv_cannot_receive);
        cannotReceiveView.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_mobile)).setText(maskMobile(ApplicationBase.getUserInfo().getMobile()));
        new MainPresenter(this);
        // The config answer arrives in onDataLoaded as a ChangeMobileConfBean.
        presenter.onEventI4();
    }

    /** 13812345678 shows as 138****5678; shorter numbers are shown as they are. */
    public static String maskMobile(String mobile) {
        String number = StringUtils2.nullToEmpty(mobile);
        // Anything under 11 characters, including null read as "", is shown unmasked, e.g.
        // "12345".
        if (number.length() < 11) {
            return number;
        }
        // Keeps the first 3 and last 4 characters. "+8613812345678" shows as "+86****5678".
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    @Override
    public void setPresenter(ChatMessageView2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataLoaded(BaseBean bean) {
        // Answers of any other type are ignored.
        if (bean instanceof ChangeMobileConfBean) {
            mobileConf = ((ChangeMobileConfBean) bean).getData();
            ChangeMobileConfBean.ChangeMobileDataBean.CannotReceiveCodeButtonBean button =
                    mobileConf == null ? null : mobileConf.getCannot_receive_code_button();
            // The entry is shown only when the button is enabled and has text; otherwise it stays
            // as the layout has it.
            if (button != null && button.isEnable() && StringUtils2.isNotEmpty(button.getText())) {
                cannotReceiveView.setText(button.getText());
                cannotReceiveView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Nothing here: a failed or tagged answer leaves the cannot-receive entry unchanged.
     */
    @Override
    public void onDataLoadedWithTag(BaseBean bean, String extra) {
    }

    @Override
    public void onDataFailed(BaseBean bean) {
    }

    @Override
    public void attachView(ApiError error) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_change_mobile) {
            startActivity(new Intent(this, BindMobileActivityNew.class));
        } else if (id == R.id.tv_cannot_receive && mobileConf != null) {
            String tag = mobileConf.getCannot_receive_code_button().getTag();
            // A non-empty tag is handled as a link; otherwise the identity check gets the whole
            // config as an extra.
            if (StringUtils2.isNotEmpty(tag)) {
                ConfigSaver.handleUrl(tag, this);
            } else {
                Intent intent = new Intent(this, IdentityCertifiedActivity.class);
                intent.putExtra("me_key_change_mobile_conf", mobileConf);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
