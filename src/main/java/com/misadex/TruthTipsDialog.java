/*
 * Shows a tips dialog whose title and text come from the app's message-list config, with a close
 * icon and a submit button. The constructor inflates the layout and finds its views, bindCallback
 * fills the texts and wires the submit click, and onCreate installs the inflated view at the
 * dialog width.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.control.init.ApplicationBase;

/**
 * 真心话提示弹窗
 */
public class TruthTipsDialog extends BaseDialog {

    public View rootView;
    public TextView titleView;
    public TextView tipsView;
    public TextView submitView;

    @SuppressLint("InflateParams")
    public TruthTipsDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_truth_tips, null);
        initViews();
    }

    /**
     * Being final, it cannot be overridden, which matters because the constructor calls it before
     * any subclass fields are set.
     */
    public final void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        tipsView = (TextView) rootView.findViewById(R.id.tv_tips);
        submitView = (TextView) rootView.findViewById(R.id.tv_submit);
        // Closing by the icon dismisses without invoking any callback.
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Call after construction; without a config, the title and tips keep the layout's own text,
     * and a submit tap reports code 1 with no data before dismissing.
     */
    public void bindCallback(VideoCallback callback) {
        if (submitView != null) {
            MsgListCfg msgListCfg = ApplicationBase.getMsgListCfg();
            if (msgListCfg != null) {
                titleView.setText(StringUtils2.nullToEmpty(msgListCfg.getChat_truth_title()));
                tipsView.setText(StringUtils2.nullToEmpty(msgListCfg.getChat_truth_sub_title()));
            }
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCallback(1, null);
                    }
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
