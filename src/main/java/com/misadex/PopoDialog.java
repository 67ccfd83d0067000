/*
 * Builds the join-status prompt's views in code inside a vertical layout and rebuilds them
 * whenever its data changes. onCreate makes the root and binds, and setPopoInfo binds again, so
 * the data may be set before or after the dialog is shown. bind does nothing until both the root
 * and the data exist.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.chat.entity.DialogButton;

/**
 * The chat room's join-status prompt (the server's popo_info): its title, its text and one button
 * per entry of its button list; a tap hands the button's tag to the action listener's onConfirm
 * (the room opens it as a link) and closes the prompt.
 */
public class PopoDialog extends BaseDialog {

    /**
     * Null until setPopoInfo is called; bind draws nothing while it is null.
     */
    public DialogButton popoInfo;
    public LinearLayout root;

    public PopoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dpToPx(16);
        root.setPadding(pad, pad, pad, pad);
        setContentView(root);
        // Covers data set before the dialog was shown: setPopoInfo's own bind returned early then,
        // because root was still null.
        bind();
    }

    public void setPopoInfo(DialogButton popoInfo) {
        this.popoInfo = popoInfo;
        bind();
    }

    /**
     * Keeps the inherited cancelable flag in step with both back-key and outside-touch cancelling.
     */
    public void setCancelableOutside(boolean cancelable) {
        this.cancelable = cancelable;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public final void bind() {
        if (root == null || popoInfo == null) {
            return;
        }
        // Clears the previous binding so a second setPopoInfo replaces the rows instead of
        // appending to them.
        root.removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(StringUtils.nullToEmpty(popoInfo.getText()));
        root.addView(title);
        TextView content = new TextView(getContext());
        content.setText(StringUtils.nullToEmpty(popoInfo.getContent()));
        root.addView(content);
        // With no button list the prompt gets only its title and text rows.
        if (popoInfo.getButton() == null) {
            return;
        }
        for (int i = 0; i < popoInfo.getButton().size(); i++) {
            final DialogButton button = popoInfo.getButton().get(i);
            // Copied to a final local so each listener reports the index its button had when it
            // was bound.
            final int position = i;
            Button view = new Button(getContext());
            view.setText(button.getText());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onConfirm(position, button.getTag());
                    }
                    // Closes the prompt even when no action listener is set.
                    dismiss();
                }
            });
            root.addView(view);
        }
    }
}
