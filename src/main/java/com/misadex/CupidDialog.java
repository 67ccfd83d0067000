/*
 * Shows a fixed-width popup whose texts and top image come from a CupidPopupInfo, with a bouncing
 * gift icon; its buttons lead to OpenCupidAsyncTask. setPopupInfo has to be called before the
 * dialog is first created, since onCreate binds and fills the views once. Back presses and outside
 * touches never close it.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.makx.liv.R;
import com.obdario.common.entity.CupidPopupInfo;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.asynctask.OpenCupidAsyncTask;

/**
 * des:系统丘比特弹窗
 */
public class CupidDialog extends BaseDialog implements View.OnClickListener {

    public ConstraintLayout talkLayout;

    public View okLayout;

    public TextView closeButton;

    public ImageView topIcon;
    public TextView descView;
    public TextView okText;
    public TextView titleView;
    public ImageView giftIcon;

    public View contentView;
    public CupidPopupInfo popupInfo;

    public Context context;

    /**
     * Width is the screen width minus 60dp, so a 1080px screen at density 3 gives 1080 - 180 =
     * 900px.
     */
    public int getDialogWidth() {
        int marginLR = dpToPx(60);
        return getScreenWidth() - marginLR;
    }

    public void setPopupInfo(CupidPopupInfo popupInfo) {
        this.popupInfo = popupInfo;
    }

    /**
     * The content view is inflated without a parent, so its root layout params are not applied;
     * onCreate supplies width and height explicitly instead.
     */
    public CupidDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        contentView = LayoutInflater.from(context).inflate(R.layout.cupid_talking_dialog, null);
    }

    /**
     * Stops the gift icon's animation and sets its tag to -1, replacing the 0 set by
     * startBounceAnimation, before the usual dismissal; giftIcon is null if the dialog was never
     * created.
     */
    @Override
    public void dismiss() {
        if (giftIcon != null) {
            giftIcon.setTag(-1);
            giftIcon.clearAnimation();
        }
        super.dismiss();
    }

    /**
     * Views must be bound before fillViews and startBounceAnimation use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(contentView, new ViewGroup.LayoutParams(getDialogWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        bindViews();
        fillViews();
        startBounceAnimation();
    }

    public final void bindViews() {
         talkLayout = contentView.findViewById(R.id.cl_cupid_talk);

        okLayout = contentView.findViewById(R.id.ll_ok);
        okLayout.setOnClickListener(this);
        closeButton = contentView.findViewById(R.id.tv_close);
        closeButton.setOnClickListener(this);
        topIcon = contentView.findViewById(R.id.iv_top_icon);
        titleView = contentView.findViewById(R.id.tv_cupid_open);
        descView = contentView.findViewById(R.id.tv_cupid_desc);
        okText = contentView.findViewById(R.id.tv_ok);
        giftIcon = contentView.findViewById(R.id.iv_send_gift);
    }

    public final void fillViews() {
        if (popupInfo != null) {
            okText.setText(StringUtils.nullToEmpty(popupInfo.getButton_text()));
            descView.setText(StringUtils.nullToEmpty(popupInfo.getSub_title()));
            titleView.setText(StringUtils.nullToEmpty(popupInfo.getTitle()));
            if (context != null) ImageLoaderManager.getInstance().display(context, StringUtils.nullToEmpty(popupInfo.getPic()), topIcon);
            // With refuse position "1" the layout is reordered: the close button attaches below
            // the description with a 25dp gap, and the confirm row attaches below the close button
            // with 17dp. This puts close above confirm, with 26dp of bottom padding added.
            if ("1".equals(popupInfo.getRefuse_button_position())) {
                talkLayout.setPadding(0, 0, 0, DeviceUtils2.dpToPx(ApplicationBase.instance,
                        26f));
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) okLayout.getLayoutParams();
                params.topToBottom = R.id.tv_close;
                params.topMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 17f);
                okLayout.setLayoutParams(params);
                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
                params2.topToBottom = R.id.tv_cupid_desc;
                params2.topMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 25f);
                closeButton.setLayoutParams(params2);

            }
        }
    }

    public final void startBounceAnimation() {
        long duration = 1000L;
        giftIcon.setTag(0);
        // Scales the icon through 1, 1.3 and back to 1 over 1000 ms with a BounceInterpolator; the
        // tag 0 set just before is what dismiss changes to -1.
        AnimHelper.bounce(giftIcon, duration, 600, false,
                new BounceInterpolator(), 1f, 1.3f, 1f);
    }

    @Override
    public void onBackPressed() {
        // the back key does not close this dialog
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm opens immediately with an empty flag; openCupid also dismisses this dialog.
        if (id == R.id.ll_ok) {
            openCupid("");

        } else if (id == R.id.tv_close) { // 关闭
            // Close only asks for confirmation. With no context or popupInfo the tap does nothing
            // and the dialog stays open, since back and outside touches are blocked too. Accept
            // submits an empty flag; refuse submits "1".
            if (context != null && popupInfo != null) {
                CustomObdarioDialog dialog = new CustomObdarioDialog(context);
                dialog.setTitle("温馨提示");
                dialog.setMessageWithService(StringUtils.nullToEmpty(popupInfo.getNotice_msg()));
                dialog.setCancelable(true);
                dialog.setButtonTexts("接收缘分", "拒绝脱单",null);

                dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick pick, final CustomObdarioDialog clickedDialog, Object result, Object tag) {
                        if ( DialogEnum.DialogPick.ok.equals( pick ) ) {
                            submitCupid(CupidDialog.this, "");
                        } else if (DialogEnum.DialogPick.cancel.equals(pick)) {
                            submitCupid(CupidDialog.this, "1");
                            CupidDialog.this.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Starts the request and dismisses at once without waiting for it. A non-empty content in the
     * response is shown as a toast, and failures are dropped silently.
     */
    public final void openCupid(String refuseOpenRandom) {
        new OpenCupidAsyncTask(new ResultCallback7<OpenCupidAsyncTask.OpenCupidBean>() {
            @Override
            public void onSuccess(OpenCupidAsyncTask.OpenCupidBean openCupidBean) {
                if (!StringUtils.isEmpty(openCupidBean.getContent())) {
                    ToastUtil.showDefault(openCupidBean.getContent());
                }

            }

            @Override
            public void onFailure(ApiError apiError) {
                // do nothing
            }
        }, refuseOpenRandom).execute();
        dismiss();
    }

    /**
     * Static route into openCupid used by the confirmation callback, which reaches the dialog
     * through CupidDialog.this.
     */
    public static void submitCupid(CupidDialog dialog, String flag) {
        dialog.openCupid(flag);
    }
}
