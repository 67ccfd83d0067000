/*
 * Centered modal that shows a title, a description, a share button with text and icon, and a close
 * icon. It is built from save_succ_dialog_layout. Content comes from a ShareDialogBuilder passed
 * to showSaveSuccess or show, and clicks are reported to an optional SaveListener. The views are
 * found once in the constructor, so the same dialog can be shown again with new content.
 */
package com.misadex;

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

import com.makx.liv.R;

/**
 * 分享对话框
 */

public class ShareDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;// 标题view
    private TextView descView;// 内容view
    private ImageView closeButton;// 关闭按钮

    private TextView shareText;// 分享文字
    private ImageView shareIcon;// 分享图标
    private LinearLayout shareLayout;// 分享按钮

    /**
     * May be null; both click paths then just dismiss.
     */
    private SaveListener listener;

    private Window window;

    /**
     * Plain value holder read by showSaveSuccess. Unset strings show as empty text, and an unset
     * icon passes resource id 0.
     */
    public static class ShareDialogBuilder {
        private String title;//标题title
        private String desc;//描述desc
        private String shareText;//分享文字
        private int iconRes;//图标资源

        public String getDesc() {
            return desc;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getShareText() {
            return shareText;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setShareText(String shareText) {
            this.shareText = shareText;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSpacing(int spacing) {
        }
    }

    /**
     * The builder of the saved-to-album form: its content is the description, its confirm text
     * the share button's word, and the share button gets the platform's background.
     */
    public static class Builder extends ShareDialogBuilder {
        /**
         * Zero keeps the share button's current background. Once set, a background stays on later
         * shows until a nonzero value replaces it.
         */
        public int backgroundRes;

        public void setContent(String content) {
            setDesc(content);
        }

        public void setConfirmText(String confirmText) {
            setShareText(confirmText);
        }

        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }
    }

    /**
     * A null builder still shows the dialog, keeping whatever content it showed before.
     */
    public void show(Builder builder) {
        if (builder != null && builder.backgroundRes != 0) {
            shareLayout.setBackgroundResource(builder.backgroundRes);
        }
        showSaveSuccess(builder);
    }

    /**
     * initView must run before the views are used. The window is then sized to 300 dp wide with
     * wrap-content height and centered vertically.
     */
    public ShareDialog(Context context) {
        super(context, R.style.common_dialog);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 加载布局
        View saveSuccV = inflater.inflate(R.layout.save_succ_dialog_layout, null);
        //初始化控件
        initView(saveSuccV);
        setCancelable(true);

        setContentView(saveSuccV, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(DeviceUtils2.dpToPx(context, 300f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_save_title);
        descView = (TextView) view.findViewById(R.id.tv_save_desc);
        shareText = (TextView) view.findViewById(R.id.tv_share);
        shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
        shareLayout.setOnClickListener(this);
        shareIcon = (ImageView) view.findViewById(R.id.iv_share);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }


    /**
     * Null or empty strings are written as empty text so old content never lingers. The icon is
     * always set from getIconRes.
     */
    public void showSaveSuccess(ShareDialogBuilder builder) {
        if (null != builder) {
            titleView.setText(TextUtils.isEmpty(builder.getTitle()) ? "" : builder.getTitle());
            descView.setText(TextUtils.isEmpty(builder.getDesc()) ? "" : builder.getDesc());
            shareText.setText(TextUtils.isEmpty(builder.getShareText()) ? "" : builder.getShareText());
            shareIcon.setImageResource(builder.getIconRes());
        }
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close dismisses before telling the listener. Share calls onShare first and then
            // dismisses.
            case R.id.iv_close:// 取消
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.ll_share:// 分享
                if (listener != null)
                    listener.onShare();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; null stops both callbacks.
     */
    public void setOnSaveSuccListener(SaveListener listener) {
        this.listener = listener;
    }

    public interface SaveListener {

        /**
         * 点击分享
         */
        void onShare();

        /**
         * 取消
         */
        void cancel();
    }
}
