/*
 * Non-cancelable dialog that shows a tip text, an optional title and up to two action buttons
 * filled from a DialogButton. The constructor inflates the layout and attaches the click
 * listeners. setDialogButton stores the data and binds it: both buttons are hidden, then only
 * those with a list entry are shown again. Either button passes its tag to
 * actionListener.onConfirm with index 0 and then closes the dialog.
 */
package com.misadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdario.chat.entity.DialogButton;

/**
 * 创建房间前的校验弹窗
 *
 */
public class ChatSquareCheckDialog extends BaseDialog {

    public TextView tipText;
    public TextView applyButton;
    public TextView otherRoomButton;
    public TextView titleText;
    public ImageView closeButton;

    public DialogButton dialogData;

    public ChatSquareCheckDialog(@NonNull Context context) {
        super(context, com.makx.liv.R.style.commonMyDialog);
        // Views are created here, so setDialogButton can bind data as soon as the dialog exists.
        initViews(context);
    }

    public final void bindData() {
        if (dialogData == null) {
            return;
        }
        if (tipText != null) {
            tipText.setText(dialogData.getContent());
        }

        // Both buttons are hidden first so a shorter list than the previous one leaves no stale
        // button visible.
        if (applyButton != null){
            applyButton.setVisibility(View.GONE);
        }

        if (otherRoomButton != null){
            otherRoomButton.setVisibility(View.GONE);
        }

        // The title is replaced only by non-empty text; otherwise the layout's own title stays.
        if (titleText != null&&StringUtils2.isNotEmpty(dialogData.getText())){
            titleText.setText(dialogData.getText());
        }

        if (ListUtil2.isNotEmpty(dialogData.getButton())){
            // Entries are placed by position: entry 0 fills the apply button and entry 1 the
            // other-room button, and any further entries are ignored. A one-entry list shows only
            // the apply button.
            for (int i = 0; i < dialogData.getButton().size(); i++) {
                DialogButton button = dialogData.getButton().get(i);
                if (i == 0 && applyButton != null){
                    applyButton.setText(button.getText());
                    applyButton.setTag(button.getTag());
                    applyButton.setVisibility(View.VISIBLE);
                }else if (i == 1 && otherRoomButton != null){
                    otherRoomButton.setText(button.getText());
                    otherRoomButton.setTag(button.getTag());
                    otherRoomButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    public final void initViews(Context context) {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Outside touches and back presses cannot close it, so only the close icon or an action
        // button dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        contentView = LayoutInflater.from(context).inflate(com.makx.liv.R.layout.dialog_chat_square_check_create, null);
        // Width is the screen width minus 74 dp; height follows the content.
        setContentView(contentView, new ViewGroup.LayoutParams(getScreenWidth() - dpToPx(74), ViewGroup.LayoutParams.WRAP_CONTENT));
        tipText = contentView.findViewById(com.makx.liv.R.id.tv_tips);
        otherRoomButton = contentView.findViewById(com.makx.liv.R.id.tv_other_room);
        titleText = contentView.findViewById(com.makx.liv.R.id.tv_title);
        closeButton = contentView.findViewById(com.makx.liv.R.id.iv_close);
        findViewById(com.makx.liv.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        applyButton = contentView.findViewById(com.makx.liv.R.id.tv_apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (actionListener != null) {
                    // Both buttons report index 0, so the listener can tell them apart only by
                    // tag. With no listener set, a click does not dismiss the dialog.
                    actionListener.onConfirm(0, v.getTag());
                    dismiss();
                }
            }
        });
        otherRoomButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (actionListener != null){
                    actionListener.onConfirm(0,v.getTag());
                    dismiss();
                }
            }
        });
    }


    public void setDialogButton(DialogButton dialogButton) {
        this.dialogData = dialogButton;
        bindData();
    }

    /**
     * 控制关闭按钮展示
     *
     * @param showClose 展示
     */
    public void setCloseVisible(boolean showClose) {
        // Has an effect only after the constructor has found the close icon.
        if (closeButton != null) {
            closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
        }
    }
}
