/*
 * Shows a centred photo tips dialog with an image, HTML-formatted tips, an OK button and an
 * optional close button, opened and closed through the base class's animated helpers. init
 * inflates and binds the views, so setImageUrl, setTips and setCloseVisible work only after it has
 * run. The close button logs one statistics event and dismisses; OK logs another and reports (0,
 * 0) to the callback without dismissing.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misadex.StatisticsUtil;
import com.misadex.ImageLoader2;
import com.misadex.StringUtils;
import com.misadex.AppLog;

import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialog;
import com.obdario.R;
import com.misadex.ImageLoaderManager;
import com.misadex.StatisticsUtil;

public class MePhotoEditorDialog extends CommonDialog {
    public static final String TAG = "MePhotoEditorDialog";
    public String tips;
    public String imageUrl;
    public TextView tipsText;
    public ImageView imageView;
    public ImageView closeImage;

    public MePhotoEditorDialog(Context context) {
        super(context);
    }

    public MePhotoEditorDialog(Context context, int theme) {
        super(context, theme);
    }

    public MePhotoEditorDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Stores the url for getImageUrl and starts loading it into the image view at once.
     */
    public void setImageUrl(String url) {
        imageUrl = url;
        ImageLoaderManager.getInstance().loadImage(dialogContext, (Object) url , imageView);
    }

    /**
     * Only the exact string "1" shows the close button; any other value, including null, hides it.
     */
    public void setCloseVisible(String show){
        if("1".equals(show)){
            closeImage.setVisibility(View.VISIBLE);
        }else{
            closeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        backgroundColorRes = R.color.translucent_background;
        window.getAttributes().gravity = Gravity.CENTER;
        // Width is the display width less a dimension, rounded down by the int cast, e.g. 1080
        // minus 120.5 gives 959.
        float width = displayWidth - context.getResources().getDimension(R.dimen.me_photo_tips_dialog_width);
        setContentWidth((int) width);
        setCanceledOnTouchOutside(false);
        dialogView = View.inflate(context, R.layout.me_dialog_photo_editor_tips, null);

        imageView = (ImageView) dialogView.findViewById(R.id.imageView);
        tipsText = (TextView) dialogView.findViewById(R.id.textViewTips);
        closeImage = (ImageView) dialogView.findViewById(R.id.imageViewClose);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(StatisticsUtil.PHOTO_TIPS_CLOSE);
                dismiss();
            }
        });

        dialogView.findViewById(R.id.textViewOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.onEvent(StatisticsUtil.PHOTO_TIPS_OK);
                if (null != callback) callback.onCallback(0, 0);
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

    public void setTips(String text) {
        tips = text;
        // Null or empty text is stored but leaves the shown tips unchanged; any other text is
        // logged and rendered as HTML.
        if (StringUtils.isNotEmpty(text)) {
            AppLog.debugTag(TAG, "TIPS:" + text);
            tipsText.setText(Html.fromHtml(text));
        }
    }

    public String getTips() {
        return tips;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
