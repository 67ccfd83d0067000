/*
 * Shows a dialog whose top image and description depend on a gender code, and forwards button taps
 * to a listener. The constructor inflates the layout. onCreate sets it as content at a computed
 * width, binds the views and applies the gender styling. setGender only takes effect if called
 * before onCreate, since styling is applied only there.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class GenderDialog extends BaseDialog {
    public View contentView18;
    public View topView;
    public TextView descText;
    public TextView cancelButton;
    public TextView okButton;
    public TextView bottomButton;
    public OnItemClickListener itemClickListener;

    public String gender;

    public GenderDialog(@NonNull Context context) {
        super(context, com.makx.liv.R.style.commonMyDialog2);
        this.context = context;
        // Only applied when BaseDialog supplied a window; otherwise the theme's background stays.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        contentView18 = LayoutInflater.from(context).inflate(com.makx.liv.R.layout.fake_exit_dialog, null);

    }



    /**
     * For example, if getScreenWidth() gives 1080 and dpToPx(60) gives 180, the width is 900.
     */
    public int getDialogWidth9() {
        return getScreenWidth() - dpToPx(60);
    }

    // "1" 使用男性背景和文案，其余使用女性背景和文案
    public final void updateBackgroundAndDesc() {
        // Comparing from the literal keeps a null gender out of trouble: it simply falls to the
        // else branch.
        if ("1".equals(gender)) {
            topView.setBackgroundResource(com.makx.liv.R.drawable.fake_boy_bg);
            descText.setText("完善资料后，可以获得更多优秀小哥哥的资料哦～");
        } else {
            topView.setBackgroundResource(com.makx.liv.R.drawable.fake_girl_bg);
            descText.setText("完善资料后，可以获得更多优秀小姐姐的资料哦～");
        }
    }

    public final void initViews() {
        topView = contentView18.findViewById(com.makx.liv.R.id.view_top);
        descText = contentView18.findViewById(com.makx.liv.R.id.tv_desc);
        cancelButton = contentView18.findViewById(com.makx.liv.R.id.tv_cancel);
        // The dialog itself is the click listener, so every tap on these buttons reaches onClick
        // below.
        cancelButton.setOnClickListener(this);
        okButton = contentView18.findViewById(com.makx.liv.R.id.tv_ok);
        okButton.setOnClickListener(this);
        bottomButton = contentView18.findViewById(com.makx.liv.R.id.tv_bottom);
        bottomButton.setOnClickListener(this);

    }


    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.makx.liv.R.id.iv_close:
                dismiss();
                break;
            case com.makx.liv.R.id.tv_cancel:
                if (itemClickListener != null) {
                    // Cancel, ok and bottom all send the tapped view with null data, so the
                    // listener must tell them apart by view id.
                    itemClickListener.OnItemClick(v,null);
                }
                break;
            case com.makx.liv.R.id.tv_ok:
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(v,null);
                }
                break;
            case com.makx.liv.R.id.tv_bottom:
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(v,null);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(contentView18, new ViewGroup.LayoutParams(getDialogWidth9(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must run before updateBackgroundAndDesc, which writes to topView and descText; those
        // stay null until initViews binds them.
        initViews();

        updateBackgroundAndDesc();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener<T> {
        void OnItemClick(View v, T data);
    }
}
