/*
 * Shows a centered dialog with a transparent window background that displays a rule description
 * and closes from its close icon. Both constructors build the view at once through init, which
 * inflates the layout and keeps the description TextView for setDescText.
 */
package com.misadex;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;

public class PromoteRuleDialog extends BaseDialog {

    public TextView descText;

    public PromoteRuleDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public PromoteRuleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public final void init(Context context) {
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            this.window.setGravity(Gravity.CENTER);
        }
        View v = View.inflate(context, R.layout.kxq_dialog_promote_ativity_rule, null);
        descText = v.findViewById(R.id.desc_tv);
        // Width comes from getDialogWidth, while height wraps the content.
        setContentView(v, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Does nothing when the description view was not found in the inflated layout.
     */
    public void setDescText(String text) {
        if (descText != null) {
            descText.setText(text);
        }
    }

}
