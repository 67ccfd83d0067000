/*
 * Tells the user that an image or video was saved and offers a share action. The dialog is built
 * entirely in the constructor and is 300 dp wide, centered vertically. setShareInfo fills the
 * title, description, share label and icon, and then shows the dialog itself, so callers do not
 * call show separately. The share area calls onShareClick and then closes; the close icon closes
 * and then calls cancel. Closing with the back key reaches neither listener method.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misadex.DensityUtils;
import com.obdario.R;

/**
 * @Description: 图片或视频保存成功对话框
 */
public class ShareImageVideoDialog extends Dialog implements View.OnClickListener {

    public Window window;
    public TextView titleView;
    public TextView descView;
    public LinearLayout shareLayout;
    public ImageView closeView;
    public ImageView shareIcon;
    public TextView shareTextView;
    public ShareActionListener listener;

    public ShareImageVideoDialog(Context context) {
        super(context, R.style.common_dialog);
        View contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.save_succ_dialog_layout, null);
        initView(contentView);
        // Back closes the dialog, but only onClick notifies the listener, so that path reports
        // nothing.
        setCancelable(true);
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // setLayout after setContentView replaces the MATCH_PARENT size with a fixed width and
        // wrapped height.
        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        // 300 dp converted to pixels with the constructing context.
        window.setLayout(DensityUtils.dip2px(context, 300.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View contentView) {
        titleView = contentView.findViewById(R.id.tv_save_title);
        descView = contentView.findViewById(R.id.tv_save_desc);
        shareTextView = contentView.findViewById(R.id.tv_share);
        shareLayout = contentView.findViewById(R.id.ll_share);
        shareLayout.setOnClickListener(this);
        shareIcon = contentView.findViewById(R.id.iv_share);
        closeView = contentView.findViewById(com.makx.liv.R.id.iv_close);
        closeView.setOnClickListener(this);
    }

    public void setShareInfo(ShareInfo shareInfo) {
        // A null shareInfo leaves the layout's defaults, but the dialog is still shown below.
        if(shareInfo != null) {
            // TextUtils.isEmpty covers both null and "", so either becomes an empty label.
            titleView.setText(TextUtils.isEmpty(shareInfo.getTitle()) ? "" : shareInfo.getTitle());
            descView.setText(TextUtils.isEmpty(shareInfo.getDesc()) ? "" : shareInfo.getDesc());
            shareTextView.setText(!TextUtils.isEmpty(shareInfo.getShareText()) ? shareInfo.getShareText() : "");
            // imageRes is an int field, so it is 0 when setImageRes was never called.
            shareIcon.setImageResource(shareInfo.getImageRes());
        }
        // show() is called whether or not shareInfo was null.
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.makx.liv.R.id.iv_close:
                // Close dismisses first and then calls cancel, while share notifies first and then
                // dismisses.
                this.dismiss();
                if(listener != null) {
                    this.listener.cancel();
                }
                break;
            case R.id.ll_share:
                if(listener != null) {
                    listener.onShareClick();
                }
                this.dismiss();
                break;
        }
    }

    public void setShareListener(ShareActionListener listener) {
        this.listener = listener;
    }

    /**
     * onShareClick is called from the share area and cancel from the close icon.
     */
    public interface ShareActionListener {
        void onShareClick();
        void cancel();
    }

    /**
     * A plain holder read by setShareInfo; imageRes is passed to setImageResource as a drawable
     * resource id.
     */
    public static class ShareInfo {
        public String title;
        public String desc;
        public String shareText;
        public int type;
        public int imageRes;

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShareText() {
            return shareText;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public void setShareText(String shareText) {
            this.shareText = shareText;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public int getImageRes() {
            return imageRes;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
