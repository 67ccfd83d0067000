/*
 * Centered tips dialog with an image, an HTML tips text, a close button and a confirm button. init
 * inflates the layout and finds the views, so loadImage, setTips and setCloseButtonVisible rely on
 * it having run first. Clicks on either button record a statistics event before acting.
 */
package com.misadex;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;

public class PhotoEditorTipsDialog extends CommonDialog {

    public ImageView imageView;
    public TextView tipsText;
    public ImageView closeButton;
    public String tips;
    public String imageUrl;

    public PhotoEditorTipsDialog(Context context) {
        super(context);
    }

    public void loadImage(String imageUrl){
        this.imageUrl = imageUrl;
        ImageLoaderManager.getInstance().display(dialogContext, imageUrl,imageView);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        this.backgroundColor = R.color.translucent_background;
        window.getAttributes().gravity = Gravity.CENTER;

        // The margin is the screen width minus the dialog's fixed width dimension, e.g. 1080 - 840
        // = 240 px handed to setDialogMargin.
        int marginWidth = (int) (screenWidth- context.getResources()
                .getDimension(R.dimen.me_photo_tips_dialog_width));
        setDialogMargin(marginWidth);
        setCanceledOnTouchOutside(false);

        contentView = View.inflate(context, R.layout.me_dialog_photo_editor_tips,
                null);
        imageView = contentView.findViewById(R.id.imageView);
        tipsText = contentView.findViewById(R.id.textViewTips);
        closeButton = contentView.findViewById(R.id.imageViewClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(StatisticsUtil.headPortraitClose);
                // Goes through the overridden dismiss, so closing uses the same hideDialog path as
                // any other dismissal.
                dismiss();
            }
        });

        contentView.findViewById(R.id.textViewOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(StatisticsUtil.headPortrait);
                if (actionListener != null) {
                    // Confirm only notifies the listener; the dialog stays open unless the
                    // listener closes it.
                    actionListener.onConfirm(0,0);
                }

            }
        });

    }

    @Override
    public void dismiss() {
        hideDialog(2, contentView);
    }

    /**
     * 是否显示关闭按钮
     */
    public void setCloseButtonVisible(String closeButtonVisible) {
        // Only "1" shows the button; null or any other value hides it.
        if("1".equals(closeButtonVisible)) {
            closeButton.setVisibility(View.VISIBLE);
        }else {
            closeButton.setVisibility(View.GONE);
        }
    }

    public void setTips(String tips) {
        this.tips = tips;
        // Null or empty tips leave the shown text unchanged, though the tips field is still
        // overwritten.
        if(StringUtils2.isNotEmpty(tips)) {
            AppLog.errorTag("MePhotoEditorDialog", "TIPS:" + tips);
            tipsText.setText(Html.fromHtml(tips));
        }
    }

    @Override
    public void show() {
        showDialog(2, contentView);

    }
}
