/*
 * Shows a centered dialog on a transparent window. It displays a rule text passed in through
 * setDescText and closes when its close icon is tapped.
 */
package com.obdario.promote.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

public class PromoteActivityRuleDialog extends BaseDialog {

    public TextView descText;
    public PromoteActivityRuleDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }
    public PromoteActivityRuleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        View rootView = View.inflate(context, R.layout.kxq_dialog_promote_ativity_rule, null);
        descText = rootView.findViewById(R.id.desc_tv);
        // The width comes from getDialogWidth, and the height wraps the content.
        setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        // This lookup must come after setContentView, because the dialog's findViewById only
        // searches content that has already been set.
        findViewById(com.makx.liv.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Can be called at any time after construction. If the layout has no desc_tv view, the call is
     * skipped.
     */
    public void setDescText(String descList){
        if(descText != null){
            descText.setText(descList);
        }
    }

}
