/*
 * Displays a blocking notice with a title, a message and up to two action buttons described by a
 * DialogButton. setButtonInfo stores the data and refreshView maps it onto the views. Each action
 * button carries its entry's tag, and a tap passes that tag to dialogListener with action 0 before
 * closing the dialog.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.ListUtils;
import com.misadex.StringUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;

/**
 * 聊天广场已满提示弹框
 */
public class ChatSquareFullDialog extends BaseDialog {

    private TextView tipsText, applyButton, otherRoomButton, titleText;
    private ImageView closeButton;

    /**
     * Holds the notice content; in its getButton() list, each entry's text becomes a button label
     * and its tag is what the listener receives.
     */
    private DialogButton buttonInfo;

    public ChatSquareFullDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog);
        initView(context);
    }

    private void refreshView() {
        // Nothing changes until setButtonInfo supplies data.
        if (buttonInfo == null) {
            return;
        }
        if (tipsText != null) {
            tipsText.setText(buttonInfo.getContent());
        }
        // Both buttons are hidden first so a shorter list leaves no stale button visible. Only the
        // first two entries are used; any entry past index 1 is ignored.
        if (applyButton != null) {
            applyButton.setVisibility(View.GONE);
        }
        if (otherRoomButton != null) {
            otherRoomButton.setVisibility(View.GONE);
        }
        // An empty title keeps whatever the title view already shows.
        if (titleText != null && StringUtils.isNotEmpty(buttonInfo.getText())) {
            titleText.setText(buttonInfo.getText());
        }
        if (ListUtils.isNotEmpty(buttonInfo.getButton())) {
            for (int i = 0; i < buttonInfo.getButton().size(); i++) {
                DialogButton button = buttonInfo.getButton().get(i);
                if (i == 0 && applyButton != null) {
                    applyButton.setText(button.getText());
                    applyButton.setTag(button.getTag());
                    applyButton.setVisibility(View.VISIBLE);
                } else if (i == 1 && otherRoomButton != null) {
                    otherRoomButton.setText(button.getText());
                    otherRoomButton.setTag(button.getTag());
                    otherRoomButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setButtonInfo(DialogButton buttonInfo) {
        this.buttonInfo = buttonInfo;
        refreshView();
    }

    /**
     * Hiding the close icon leaves the action buttons as the only way out, because the dialog
     * cannot be cancelled.
     */
    public void setCloseVisible(boolean isVisible) {
        if (closeButton != null) {
            closeButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void initView(Context c) {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        // Neither outside taps nor the back key close it; only the close icon or an action button
        // does.
        setCancelable(false);
        rootView = LayoutInflater.from(c).inflate(R.layout.dialog_chat_square_check_create, null);
        // The width is the screen width minus 74 dp.
        setContentView(rootView, new ViewGroup.LayoutParams(getScreenWidth() - dp2px(74), ViewGroup.LayoutParams.WRAP_CONTENT));
        tipsText = (TextView) rootView.findViewById(com.makx.liv.R.id.tv_tips);
        otherRoomButton = (TextView) rootView.findViewById(R.id.tv_other_room);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        closeButton = (ImageView) rootView.findViewById(com.makx.liv.R.id.iv_close);
        findViewById(com.makx.liv.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        applyButton = (TextView) rootView.findViewById(R.id.tv_apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons report action 0, so the listener tells them apart by tag. With no
                // listener set, a tap neither reports anything nor closes the dialog.
                if (dialogListener != null) {
                    dialogListener.onDialogAction(0, v.getTag());
                    dismiss();
                }
            }
        });
        otherRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onDialogAction(0, v.getTag());
                    dismiss();
                }
            }
        });
    }
}
