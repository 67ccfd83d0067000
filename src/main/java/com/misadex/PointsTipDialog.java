/*
 * Shows a centered dialog with a transparent background, one tappable image and a close button,
 * and type selects the layout. bindImage supplies the image and link after construction. A tap on
 * the image opens the stored link, if any, and then dismisses the dialog.
 */
package com.misadex;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;

public class PointsTipDialog extends BaseDialog {

    public ImageView contentImage;
    public ImageView closeButton;
    public String link;
    public String type;

    public void bindImage(String imageUrl, String link) {
        // The link is stored even when contentImage is null or imageUrl is blank, so a tap can
        // still open it; the image loads only for a non-blank URL.
        this.link = link;
        if (this.contentImage != null) {
            if (StringUtils.isNotBlank(imageUrl)) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(contentImage.getContext(),imageUrl,contentImage,0);
            }
        }
    }

    public PointsTipDialog(@NonNull Context context, String type) {
        super(context, R.style.commonMyDialog2);
        this.type = type;
        // window, contentView and context come from BaseDialog; if window is null, the background
        // and gravity styling are skipped.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }

        // Type "2" selects the second layout; any other value, including null, falls back to the
        // first.
        if ("2".equals(type)) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_replay_points_tips_type_two, null);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_replay_points_tips_type_one, null);
        }
        contentImage = contentView.findViewById(R.id.content_iv);
        if ("2".equals(type)) {
            // For type "2" the image spans the screen width minus 40 dp, e.g. 1080 − 120 = 960 px
            // when dpToPx turns 40 into 120, and its height wraps.
            ViewGroup.LayoutParams layoutParams = contentImage.getLayoutParams();
            layoutParams.width = ApplicationBase.screenWidth - DeviceUtils2.dpToPx(context, 40.0F);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentImage.setLayoutParams(layoutParams);
        }
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // link is read at tap time, so a value set later by bindImage takes effect.
                if(StringUtils.isNotBlank(link)) {
                    ConfigSaver.handleUrl(link, PointsTipDialog.this.context);
                }
                dismiss();
            }
        });
        closeButton = contentView.findViewById(R.id.close_iv);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView, new ViewGroup.LayoutParams(getScreenWidth(), getScreenHeight()));
    }
}
