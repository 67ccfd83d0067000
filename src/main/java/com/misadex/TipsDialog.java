/*
 * Centered dialog that shows a slogan, an OK button and an optional close button taken from a
 * CompleteInfoPopup. init inflates the layout and wires both buttons. setPopupInfo fills the texts
 * afterwards, so it needs init to have run first. show and dismiss both go through the base
 * dialog's showDialog and hideDialog with the same mode value.
 */
package com.misadex;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.common.entity.AfterBean;

public class TipsDialog extends CommonDialog {
    public TextView messageView;
    public TextView okButton;
    public ImageView closeButton;
    public AfterBean.CompleteInfoPopup popupInfo;

    public TipsDialog(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        backgroundColor = R.color.translucent_background;
        window.getAttributes().gravity = Gravity.CENTER;
        setDialogMargin((int) (screenWidth - context.getResources().getDimension(R.dimen.me_photo_tips_dialog_width)));
        setCanceledOnTouchOutside(false);

        contentView = View.inflate(context, R.layout.me_dialog_user_info_editor_tips, null);
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
        okButton = (TextView) contentView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. Then, if the popup has a non-empty button tag, that tag
                // is handed to ConfigSaver.handleUrl.
                dismiss();
                if (popupInfo != null && StringUtils2.isNotEmpty(popupInfo.getButton_tag()) && context != null) {
                    ConfigSaver.handleUrl(popupInfo.getButton_tag(), context);
                }
            }
        });
        closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        hideDialog(2, this.contentView);
    }

    public void setPopupInfo(AfterBean.CompleteInfoPopup popupInfo) {
        this.popupInfo = popupInfo;
        // A null popup leaves the current texts untouched but still clears the stored info, so OK
        // then only dismisses.
        if (popupInfo != null) {
            messageView.setText(StringUtils2.nullToEmpty(popupInfo.getSlogan()));
            okButton.setText(StringUtils2.nullToEmpty(popupInfo.getButton_text()));
            // Only the string "1" shows the close button; any other value, or null, hides it.
            if ("1".equals(popupInfo.getIs_close())) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        showDialog(2, this.contentView);
    }
}
