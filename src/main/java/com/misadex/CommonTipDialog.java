package com.misadex;

import android.content.Context;
import android.view.View;

import com.makx.liv.R;
import com.obdario.common.dialog.OneBtnTipsDialog;
import com.obdario.common.entity.OneBtnTipsBean;

/**
 * A one-button tip (the settings screens' notes on what a switch does): the content and the
 * button's word; the button closes it. The title can be hidden through getTitleView before show.
 */
public class CommonTipDialog extends OneBtnTipsDialog {
    public final OneBtnTipsBean tips = new OneBtnTipsBean();

    public CommonTipDialog(Context context) {
        super(context);
        // setContent and setButtonText later write into this same bean instance.
        setTipsBean(tips);
        setOnItemClickListener(new OneBtnTipsListener<OneBtnTipsBean>() {
            @Override
            public void OnItemClick(View v, OneBtnTipsBean value) {
                // Any button click only closes the dialog, and no other action runs.
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        tips.setContent(content);
    }

    public void setButtonText(String text) {
        tips.setBtnContent(text);
    }

    public View getTitleView() {
        // findViewById gives null when the layout has no tv_title, so callers should check before
        // use.
        return rootView.findViewById(R.id.tv_title);
    }
}
