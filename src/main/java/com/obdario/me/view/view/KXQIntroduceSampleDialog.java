/*
 * Shows a dialog with a title, a description and an optional sample image taken from app
 * configuration, dismissed by its OK button. The constructor inflates the layout and binds the
 * views. setTitle and setDesc fill the text, and loadSampleImage reveals and loads the picture
 * only when the configuration supplies an image url.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.ImageLoader2;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ImageLoaderManager;

public class KXQIntroduceSampleDialog extends BaseDialog {

    public TextView titleText;

    public TextView descText;

    public ImageView sampleImage;

    public TextView picHintText;

    public KXQIntroduceSampleDialog(@NonNull Context context) {
        this(context , R.style.commonMyDialog2);
    }

    public KXQIntroduceSampleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context){
        if(window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View contentView = View.inflate(context , R.layout.kxq_dialog_introduce_sample , null);
        setContentView(contentView);
        titleText = contentView.findViewById(R.id.dialog_title_tv);
        descText = contentView.findViewById(R.id.dialog_desc_tv);
        sampleImage = contentView.findViewById(R.id.sample_iv);
        picHintText = contentView.findViewById(R.id.pic_hint_tv);

        // The OK id comes from another module's R class, so this layout must contain a view with
        // that id.
        contentView.findViewById(com.makx.liv.R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A String argument resolves to this overload rather than to the Dialog window-title methods,
     * so the text goes into the layout's title view.
     */
    public void setTitle(String title){
        if(titleText != null) {
            titleText.setText(title);
        }
    }

    public void setDesc(String desc){
        if(descText != null) {
            descText.setText(desc);
        }
    }

    public void loadSampleImage(){
        // Returns without changes if the image view is missing, if the app config or its
        // upload_avatar_popup entry is null, or if the image url is null or empty; the image and
        // hint then keep the visibility set in the layout.
        if(sampleImage == null || ApplicationBase.getAppConfig() == null || ApplicationBase.getAppConfig().getUpload_avatar_popup() == null || TextUtils.isEmpty(ApplicationBase.getAppConfig().getUpload_avatar_popup().getImg_url())){
            return ;
        }
        sampleImage.setVisibility(View.VISIBLE);
        picHintText.setVisibility(View.VISIBLE);
        ImageLoaderManager.getInstance().loadImage(context, (Object) ApplicationBase.getAppConfig().getUpload_avatar_popup().getImg_url(), sampleImage);
    }
}
