/*
 * Explains one noble privilege in a fixed 305 dp wide dialog, filled from a NobleRight. The layout
 * is inflated in the constructor, but views are only looked up and filled in onCreate. For that
 * reason setNobleRight must be called before the dialog is first shown, or its text and image
 * never appear. Null strings in the NobleRight are shown as empty text. Outside touches and the
 * back key are ignored, and inside the dialog only the OK button closes it.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.misadex.DensityUtils;
import com.misadex.ImageLoader2;
import com.misadex.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.NobleRight;
import com.misadex.ImageLoaderManager;

public class NoblePermissionDescDialog extends BaseDialog implements View.OnClickListener {

    public Window window;
    public ImageView titleLeftView;
    public TextView descTitleView;
    public ImageView titleRightView;
    public ImageView centerImageView;
    public TextView descTextView;
    public TextView okButton;
    public Context context;
    public View contentView;
    public NobleRight nobleRight;

    public NoblePermissionDescDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        // The window is kept in this class's own field and given a transparent background so the
        // layout's shape shows through.
        this.window = getWindow();
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        // Inflated with no parent, so its size is set by the LayoutParams passed to setContentView
        // in onCreate.
        contentView = LayoutInflater.from(context).inflate(R.layout.noble_permission_desc_dialog, null);
    }

    private void initView() {
        titleLeftView = contentView.findViewById(R.id.iv_title_left);
        titleRightView = contentView.findViewById(R.id.iv_title_right);
        descTitleView = contentView.findViewById(R.id.tv_title);
        centerImageView = this.contentView.findViewById(com.makx.liv.R.id.iv_center);
        descTextView = this.contentView.findViewById(com.makx.liv.R.id.tv_desc);
        okButton = this.contentView.findViewById(com.makx.liv.R.id.tv_ok);
        // The dialog handles its own clicks; see onClick for the OK button.
        okButton.setOnClickListener(this);
    }

    private void bindData() {
        // If no NobleRight was set, the layout's default content stays as it is.
        if(nobleRight != null) {
            String title = StringUtils.emptyIfNull(nobleRight.getDesc_title());
            descTitleView.setText(title);
            // Title length selects the width of the side decorations. Up to 4 characters uses set
            // 1, 5 or 6 uses set 2, and 7 or more uses set 3. For example, a 5-character title
            // gets the _2 images, and a null title becomes "" with length 0, so it gets set 1.
            if(title.length() <= 4) {
                titleLeftView.setImageResource(R.drawable.noble_top_title_left_1);
                titleRightView.setImageResource(R.drawable.noble_top_title_right_1);
            } else if(title.length() <= 6) {
                titleLeftView.setImageResource(R.drawable.noble_top_title_left_2);
                titleRightView.setImageResource(R.drawable.noble_top_title_right_2);
            } else {
                titleLeftView.setImageResource(R.drawable.noble_top_title_left_3);
                titleRightView.setImageResource(R.drawable.noble_top_title_right_3);
            }

            descTextView.setText(StringUtils.emptyIfNull(nobleRight.getDesc_text()));
            okButton.setText(StringUtils.emptyIfNull(nobleRight.getDesc_button()));
            // The image load is skipped when the stored context is null; the text fields above are
            // still set.
            if(context != null) {
                ImageLoaderManager.getInstance().loadImage(context, StringUtils.emptyIfNull(nobleRight.getDesc_img()), centerImageView, 0);
            }
        }
    }

    public void setNobleRight(NobleRight right) {
        // This only stores the value. Binding runs once in onCreate, so a call made after the
        // dialog was created does not refresh the views.
        this.nobleRight = right;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 305 dp converted to pixels with the application context.
        int width = DensityUtils.dip2px(ApplicationBase.appContext, 305f);
        super.setContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // initView must run first because bindData writes to the view fields it assigns.
        initView();
        bindData();
    }

    @Override
    public void onBackPressed() {
        //不让用户手动取消弹窗
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is registered with this listener, and it simply closes the dialog.
        if(v.getId() == com.makx.liv.R.id.tv_ok) {
            this.dismiss();
        }
    }
}
