/*
 * Fills and shows the red-packet rule dialog. The constructor binds the layout and makes the
 * button dismiss the dialog. setRulePopup copies one rule popup's texts into the views, and
 * showDialog shows the dialog only if it isn't already showing.
 */
package com.obdario.live.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.live.entity.LiveRoomRedPacketConfBean;

/**
 * The live room's red-packet rules, as the room's red-packet settings give them: a title, the rule
 * text and the button that closes it.
 */
public class LiveRedPacketRuleDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmView;

    public LiveRedPacketRuleDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_live_red_packet_rule);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(v -> dismiss());
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * A null popup leaves the views unchanged. Title and content are set even when they are empty,
     * but an empty button text keeps the button's label from the layout.
     */
    public void setRulePopup(LiveRoomRedPacketConfBean.PopupConfigBean.RulePopupBean rulePopup) {
        if (rulePopup == null) {
            return;
        }
        titleView.setText(rulePopup.getTitle());
        contentView.setText(rulePopup.getContent());
        if (!TextUtils.isEmpty(rulePopup.getBnt_text())) {
            confirmView.setText(rulePopup.getBnt_text());
        }
    }
}
