/*
 * Shows a centred prompt built from an AfterBean.CompleteInfoPopup: a message, an action button
 * and an optional close button, opened and closed through the base class's animated helpers. init
 * inflates and binds the views, and setPopup must come after it to fill them. The action button
 * dismisses the dialog and then, when the popup carries a button tag, hands that tag to Router as
 * a url.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misadex.Router;
import com.misadex.StringUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialog;
import com.obdario.R;
import com.obdario.common.entity.AfterBean;

/**
 *  提示弹窗
 */
public class UserInfoEditorDialog extends CommonDialog {
    public static final String TAG = "UserInfoEditorDialog";

    public TextView messageText;
    public TextView okButton;
    public ImageView closeImage;
    public AfterBean.CompleteInfoPopup popup;

    public UserInfoEditorDialog(Context context) {
        super(context);
    }

    public UserInfoEditorDialog(Context context, int theme) {
        super(context, theme);
    }

    public UserInfoEditorDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void init(final Context context) {
        super.init(context);
        backgroundColorRes = R.color.translucent_background;
        window.getAttributes().gravity = Gravity.CENTER;
        // Width is the display width less the me_photo_tips_dialog_width dimension, truncated to
        // whole pixels.
        float width = displayWidth - context.getResources().getDimension(R.dimen.me_photo_tips_dialog_width);
        setContentWidth((int) width);
        setCanceledOnTouchOutside(false);
        dialogView = View.inflate(context, R.layout.me_dialog_user_info_editor_tips, null);

        messageText = (TextView) dialogView.findViewById(R.id.tv_message);
        okButton = (TextView) dialogView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                // The popup is read at click time, so a later setPopup changes where the button
                // routes; with a null popup or an empty tag, the button only dismisses.
                if(popup != null && StringUtils.isNotEmpty(popup.getButton_tag())){
                    if(context != null){
                        Router.handleUrl(popup.getButton_tag() , context);
                    }
                }
            }
        });

        closeImage = (ImageView) dialogView.findViewById(com.makx.liv.R.id.iv_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        showWithAnimation(2, dialogView);
    }

    @Override
    public void dismiss() {
        dismissWithAnimation(2, dialogView);
    }

    /**
     * A null popup is stored but leaves the text and close button as they were. A null slogan or
     * null button text shows as empty, and only an is_close of "1" shows the close button.
     */
    public void setPopup(AfterBean.CompleteInfoPopup popup) {
        this.popup = popup;

        if(popup != null){
            messageText.setText(StringUtils.nullToEmpty(popup.getSlogan()));
            okButton.setText(StringUtils.nullToEmpty(popup.getButton_text()));
            if("1".equals(popup.getIs_close())){
                closeImage.setVisibility(View.VISIBLE);
            }else {
                closeImage.setVisibility(View.GONE);
            }
        }
    }
}
