/*
 * Shows a small dialog-style screen for a calendar popup whose title, subtitle, optional tips text
 * and first button are read from the serializable "data" extra. onCreate sets the layout, reads
 * the extra, then calls init to bind the views and initData to fill them. initData writes into the
 * fields that init binds, so init must run first. The close icon and the button both leave through
 * finish, which sends two events after the screen closes.
 */
package com.obdario.common.view;

import com.misadex.ConfigSaver;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.common.entity.CalendarDataBean;
import com.obdario.view.BaseObdaRioActivity;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.ObjectUtils;
import com.misadex.StringUtils2;

public class CalendarSuccessActivity extends BaseObdaRioActivity {
    public View tipsLayout;
    public TextView viewSwitch;
    public TextView titleView;
    public TextView tipsText;
    public TextView okButton;
    public CalendarDataBean.PopuInfoBean popupInfo;

    @Override
    public void finish() {
        super.finish();
        // The events are sent from finish, so the close icon and the button click each report the
        // same two events.
        EventSender.getInstance().sendEvent(new EventMessage<>("dayly_002"));
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0190"));
    }


    public void init() {
        titleView = findViewById(R.id.control_customize_dialog_title);
        viewSwitch = findViewById(R.id.control_customize_dialog_view_switch);
        tipsLayout = findViewById(R.id.ll_tips);
        tipsText = findViewById(R.id.tv_tips);
        okButton = findViewById(R.id.control_customize_dialog_button_ok);

        findViewById(R.id.iv_close).setOnClickListener(view -> finish());
    }

    public final void initData() {

        // Without the extra, the views keep their layout text and the ok button gets no click
        // handler.
        if (popupInfo == null) {
            return;
        }

        titleView.setText(StringUtils2.nullToEmpty(popupInfo.getTitle()));
        viewSwitch.setText(StringUtils2.nullToEmpty(popupInfo.getTitle_sub()));
        // A null or empty text hides the tips row with GONE, so the row takes no space in the
        // layout.
        if (StringUtils2.isNotEmpty(popupInfo.getText())) {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsText.setText(StringUtils2.nullToEmpty(popupInfo.getText()));
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotEmpty(popupInfo.getButton())) {
            // Only the first button in the list is used. When the list check fails, the ok button
            // keeps its layout text and has no click handler.
            CalendarDataBean.PopuInfoBean.ButtonBean button = popupInfo.getButton().get(0);
            okButton.setText(StringUtils2.nullToEmpty(button.getText()));
            okButton.setOnClickListener(v -> {
                // The button's tag is passed to the URL handler before the screen closes.
                ConfigSaver.handleUrl(button.getTag(), v.getContext());
                this.finish();
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calendar_success);
        // getSerializableExtra returns null when there is no "data" extra; initData checks for
        // that case.
        popupInfo = (CalendarDataBean.PopuInfoBean) getIntent().getSerializableExtra("data");
        setFinishOnTouchOutside(true);
        init();
        initData();
    }
}
