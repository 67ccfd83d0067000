/*
 * Presents a cupid offer dialog. After setPopupInfo, showing it runs findViews, bindPopupInfo and
 * startGiftAnimation in that order: it fills the texts and top image from a CupidPopupInfo and
 * pulses the gift image. The ok area starts OpenCupidAsyncTask with an empty cancel argument. The
 * close text instead opens a CustomObdarioDialogs confirmation whose ok and cancel choices start
 * the same task with "" or "1". Back presses and outside touches are ignored, so these choices are
 * the only dismissal paths here, and dismiss also stops the gift animation.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.misadex.DensityUtils;
import com.misadex.StringUtils;
import c.b0.w.k.ViewAnimator;
import com.misadex.ImageLoader2;
import com.rensavio.android.sdk.net.ErrorInfo;
import com.misadex.ToastUtil;
import com.misadex.ResultCallback;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.common.entity.CupidPopupInfo;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.asynctask.OpenCupidAsyncTask;
import com.misadex.ImageLoaderManager;

/**
 * 邱比特说话的弹出层
 */
public class CupidTalkingDialog extends BaseDialog implements View.OnClickListener {
    public View contentView;
    public Window window;
    public Context context;
    public ConstraintLayout talkLayout;
    public TextView closeView;
    public ImageView giftImage;
    public TextView okView;
    /**
     * Must be set before the dialog is created; a null value leaves the layout texts and image
     * untouched and makes the close text do nothing.
     */
    public CupidPopupInfo popupInfo;
    public TextView openView;
    public TextView descView;
    public ImageView topIconView;
    public View okLayout;

    public CupidTalkingDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        this.window = getWindow();

        Window dialogWindow = this.window;
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }

        setCanceledOnTouchOutside(false);

        // Inflated here but searched only in onCreate, so the view fields stay null until then.
        contentView = LayoutInflater.from(context).inflate(R.layout.cupid_talking_dialog, null);
    }

    private void bindPopupInfo() {
        // Views are used without null checks, so this depends on findViews having run first.
        if (popupInfo != null) {
            okView.setText(StringUtils.nonNull(popupInfo.getButton_text()));
            descView.setText(StringUtils.nonNull(popupInfo.getSub_title()));
            openView.setText(StringUtils.nonNull(popupInfo.getTitle()));

            if (context != null) {
                ImageLoaderManager.getInstance().loadImage(context, (Object) StringUtils.nonNull(popupInfo.getPic()), topIconView);
            }
            // Refuse position "1" restacks the constraints: the ok area moves below the close text
            // with a 17dp margin, and the close text moves below the description with 25dp. The
            // talk layout also gains 26dp bottom padding, and the close text ends up above the ok
            // area.
            if ("1".equals(popupInfo.getRefuse_button_position())) {
                talkLayout.setPadding(0, 0, 0, DensityUtils.dip2px(ApplicationBase.applicationContext, 26));
                // The cast requires the ok area to be a direct child of a ConstraintLayout;
                // setLayoutParams is what applies the edited constraints.
                ConstraintLayout.LayoutParams  params =  (ConstraintLayout.LayoutParams ) okLayout.getLayoutParams();
                params.topToBottom = R.id.tv_close;
                params.topMargin = DensityUtils.dip2px(ApplicationBase.applicationContext, 17.0F);
                okLayout.setLayoutParams(params);
                ConstraintLayout.LayoutParams  params2 = (ConstraintLayout.LayoutParams ) closeView.getLayoutParams();
                params2.topToBottom = R.id.tv_cupid_desc;
                params2.topMargin = DensityUtils.dip2px(ApplicationBase.applicationContext, 25);
                closeView.setLayoutParams(params2);
            }
        }
    }

    private void findViews() {
        talkLayout = contentView.findViewById(R.id.cl_cupid_talk);
        okLayout = contentView.findViewById(R.id.ll_ok);
        okLayout.setOnClickListener(this);
        closeView = contentView.findViewById(R.id.tv_close);
        closeView.setOnClickListener(this);
        topIconView = contentView.findViewById(R.id.iv_top_icon);
        openView = contentView.findViewById(R.id.tv_cupid_open);
        descView = contentView.findViewById(R.id.tv_cupid_desc);
        okView = contentView.findViewById(com.makx.liv.R.id.tv_ok);
        giftImage = contentView.findViewById(R.id.iv_send_gift);
    }

    private void startGiftAnimation() {
        // Tag 0 is set when the animation starts and changed to -1 in dismiss.
        giftImage.setTag(0);
        ViewAnimator.startScaleAnimation(giftImage, 1000, 600, false, new BounceInterpolator(),  (float) 1, (float) 1.3, (float) 1);
    }

    @Override
    public void dismiss() {
        // Guarded because dismiss can run before onCreate has looked up giftImage.
        if (giftImage != null) {
            giftImage.setTag(-1);
            giftImage.clearAnimation();
        }
        super.dismiss();
    }

    public int getDialogWidth() {
        // Screen width minus 60dp; e.g. 1080px at density 3 gives 1080 - 180 = 900px.
        return (getScreenWidth() - dp2px(60));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ok:
                openCupid("");
                break;
            case R.id.tv_close:
                // The close text does not dismiss directly but asks for confirmation. It needs
                // both context and popupInfo; otherwise the tap is ignored.
                if (context != null && popupInfo != null) {
                    CustomObdarioDialogs customObdarioDialogs = new CustomObdarioDialogs(context);
                    customObdarioDialogs.setTitle("温馨提示");
                    customObdarioDialogs.setEmojiMessage(StringUtils.nonNull(this.popupInfo.getNotice_msg()));
                    customObdarioDialogs.setCancelable(true);
                    customObdarioDialogs.setButtonLabels("接收缘分", "拒绝脱单", null);
                    customObdarioDialogs.setButtonsWithListener(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.DialogEventListener() {
                        @Override
                        public void EventActivated(final DialogEnum.DialogPick pick, CustomObdarioDialogs d, Object buttonID, Object param) {
                            // Ok accepts with an empty cancel argument and cancel sends "1"; any
                            // other pick does nothing here.
                            if (DialogEnum.DialogPick.ok.equals(pick)) {
                                openCupid("");
                            } else if (DialogEnum.DialogPick.cancel.equals(pick)) {
                                openCupid("1");
                                CupidTalkingDialog.this.dismiss();
                            }
                        }
                    });
                    customObdarioDialogs.show();
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(contentView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        findViews();
        bindPopupInfo();
        startGiftAnimation();
    }

    /**
     * Overridden with an empty body, so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    public void setPopupInfo(CupidPopupInfo popupInfo) {
        this.popupInfo = popupInfo;
    }

    private void openCupid(String cancel) {
        // The request runs asynchronously: non-empty content shows a toast, while failures are
        // dropped without feedback.
        OpenCupidAsyncTask task = new OpenCupidAsyncTask(new ResultCallback<OpenCupidAsyncTask.OpenCupidBean>() {
            @Override
            public void onSuccess(OpenCupidAsyncTask.OpenCupidBean result) {
                if (!StringUtils.isEmpty(result.getContent())) {
                    ToastUtil.showToast(result.getContent());
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }

            @Override
            public void dobeforeAscTask() {
            }
        }, cancel);
        task.executeTask(new String[0]);
        // Dismissal happens right after the task starts, without waiting for its result.
        this.dismiss();
    }
}
