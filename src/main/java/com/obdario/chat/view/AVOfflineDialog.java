/*
 * Shows a full-screen dialog with an avatar, a tip text and two buttons whose labels, message and
 * click targets come from a DialogButton. A caller constructs it, then calls bindButtons before
 * showing it. Each button click either opens its tag through Router or, for a close tag, only
 * dismisses. Tapping the area outside the card dismisses as well.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.Router;
import com.misadex.ImageLoader2;
import com.misadex.StringUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ImageLoaderManager;

public class AVOfflineDialog extends BaseDialog {

    public View contentView;
    public View dialogView;
    public View cardView;
    public TextView cancelText;
    public TextView okText;
    public ImageView avatarView;
    public TextView tipsText;


    public AVOfflineDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;

        // window is inherited from BaseDialog; the transparent background leaves only the inflated
        // layout's own drawing visible.
        if(window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_audiovideo_offline, null);
        initViews();
    }

    private void initViews() {
        tipsText = contentView.findViewById(com.makx.liv.R.id.tv_tips);
        cancelText = contentView.findViewById(com.makx.liv.R.id.tv_cancel);
        okText = contentView.findViewById(com.makx.liv.R.id.tv_ok);
        avatarView = contentView.findViewById(com.makx.liv.R.id.iv_avatar);
        cardView = contentView.findViewById(com.makx.liv.R.id.cardView);

        contentView.setOnClickListener(v -> dismiss());
        // swallows clicks so that taps on the card do not dismiss the dialog
        cardView.setOnClickListener(view -> {

        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sized to the stored screen width and height so the clickable backdrop around the card
        // covers the whole screen.
        super.setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));

    }

    /**
     * Returns false and leaves the views untouched when dialogButton is null or has fewer than two
     * sub-buttons. Only the first two are used, the first for the cancel text and the second for
     * the ok text; with three buttons, entries 0 and 1 are bound and 2 is ignored.
     */
    public boolean bindButtons(DialogButton dialogButton, String avatarUrl) {
        if (dialogButton == null || dialogButton.getButton().size() < 2) {
            return false;
        }
        DialogButton leftButton = dialogButton.getButton().get(0);
        DialogButton rightButton = dialogButton.getButton().get(1);

        cancelText.setText(leftButton.getText());
        cancelText.setOnClickListener(view -> dialogClick(leftButton.getTag()));
        okText.setText(rightButton.getText());
        okText.setOnClickListener(view -> dialogClick(rightButton.getTag()));
        tipsText.setText(dialogButton.getContent());
        ImageLoaderManager.getInstance().displayImage(context, (Object) avatarUrl, avatarView);
        return true;
    }

    private void dialogClick(String tag) {
        if(StringUtils.isNotEmpty(tag) && tag.startsWith("obdario://close")) {
        } else {
            Router.open(tag, context);
        }
        dismiss();
    }


}
