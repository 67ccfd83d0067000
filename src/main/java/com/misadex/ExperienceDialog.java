/*
 * Transparent, centered dialog that shows an image loaded from expeUrl plus an ok button, and
 * reports outcomes to actionListener. The layout is inflated in the constructor, but views are
 * bound and the image is loaded in onCreate. setExpeUrl therefore must be called before the first
 * show for the URL to be used. show sets ApplicationBase.isFullScreenMode; dismiss clears it and
 * sends a card event.
 */
package com.misadex;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;

public class ExperienceDialog extends BaseDialog {

    public ImageView imageView;
    public TextView okView;
    public View dialogView;

    public String expeUrl = "";

    public ExperienceDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
        IObdarioModuleSeivice moduleSeivice = (IObdarioModuleSeivice) Router.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        dialogView = LayoutInflater.from(context).inflate(R.layout.kxq_expe_dialog, null);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != actionListener) {
                    // Runs on every dismissal, whatever closed the dialog, so onSelect(-1) is not
                    // limited to cancelling.
                    actionListener.onSelect(-1);//取消之后回调
                }
            }
        });
    }

    public int getDialogWidth() {
        // The dialog width leaves a 60 dp margin in total. For example, if dpToPx(60) returns 180
        // on a 1080 px screen, the dialog is 900 px wide.
        return getScreenWidth() - dpToPx(60);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(dialogView,
                new ViewGroup.LayoutParams(getDialogWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
        loadExpeImage();
    }

    public final void loadExpeImage() {
        // A null URL becomes an empty string before loading, and 0 is passed as the placeholder.
        ImageLoaderManager.getInstance().displayWithPlaceholder(context, StringUtils2.nullToEmpty(expeUrl), imageView, 0);
    }

    public final void initViews() {
        imageView = dialogView.findViewById(R.id.iv_expe);
        okView = dialogView.findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
    }

    /**
     * Every dismiss clears the full-screen flag and reports the "card" event, including dismiss after the
     * ok button.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ApplicationBase.isFullScreenMode = false;
        new UploadInfoTask(null, "obdario://report_event?type=card").executeTask();
    }

    @Override
    public void show() {
        super.show();
        ApplicationBase.isFullScreenMode = true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok:
                if (null != actionListener) {
                    // This branch only reports the ok tap, with the view id and no data. It does
                    // not dismiss the dialog itself.
                    actionListener.onConfirm(v.getId(), null); //带值回调
                }
                break;
        }
    }


    public void setExpeUrl(String url) {
        expeUrl = url;
    }
}
