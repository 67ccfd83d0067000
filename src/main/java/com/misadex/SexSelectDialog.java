/*
 * Transparent dialog that lets the user pick man or woman and passes the choice, as a UserInfo
 * value, to an OnSexSelectedListener. Views are looked up in onCreate, and man is preselected
 * there. Tapping either picture updates the highlight and sex, notifies the listener and dismisses
 * at once. The ensure button reports the current choice, and close dismisses without notifying.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

public class SexSelectDialog extends BaseDialog {
    public ImageView closeView;
    public CircleImageView manImage;
    public CircleImageView womanImage;
    public TextView manText;
    public TextView womanText;
    public TextView ensureView;

    /**
     * Holds the current choice, which is also what the ensure button reports. onCreate resets it
     * to man through initDefaultSex.
     */
    public String sex = UserInfo.MAN;

    public View dialogView;
    public OnSexSelectedListener itemClickListener;

    public SexSelectDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        dialogView = LayoutInflater.from(context).inflate(R.layout.sex_select_dialog, null);
    }

    /**
     * The width is the screen width minus 60 dp, which leaves a margin on the sides.
     */
    public int getDialogWidth() {
        return getScreenWidth() - dpToPx(60);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(dialogView,
                new ViewGroup.LayoutParams(getDialogWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
        // This must follow initViews, because selectMan writes to the views that initViews looks
        // up.
        initDefaultSex();
    }

    public final void initDefaultSex() {
        selectMan();
    }

    public final void initViews() {
        closeView = dialogView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        manImage = dialogView.findViewById(R.id.image_view_man);
        manImage.setOnClickListener(this);
        womanImage = dialogView.findViewById(R.id.image_view_woman);
        womanImage.setOnClickListener(this);
        manText = dialogView.findViewById(R.id.tv_man);
        womanText = dialogView.findViewById(R.id.tv_woman);
        ensureView = dialogView.findViewById(R.id.tv_ensure);
        ensureView.setOnClickListener(this);
    }

    /**
     * Sets sex and swaps both images and label colors so that only the man side is highlighted. It
     * needs the views from initViews, so calling it earlier fails.
     */
    public final void selectMan() {
        sex = UserInfo.MAN;
        manImage.setImageResource(R.drawable.register_gender_man_h);
        manText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_2f4bf3));
        womanImage.setImageResource(R.drawable.register_gender_woman_n);
        womanText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_999999));
    }

    /**
     * Mirror of selectMan: the woman side gets the highlighted image and color.
     */
    public final void selectWoman() {
        sex = UserInfo.WOMAN;
        manImage.setImageResource(R.drawable.register_gender_man_n);
        manText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_999999));
        womanImage.setImageResource(R.drawable.register_gender_woman_h);
        womanText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_aa6dff));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                // Close dismisses without calling the listener, so the caller never sees a choice.
                dismiss();
                break;
            case R.id.image_view_man:
                selectMan();
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(v, sex);
                }
                dismiss();
                break;
            case R.id.image_view_woman:
                selectWoman();
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(v, sex);
                }
                dismiss();
                break;
            case R.id.tv_ensure:
                // Reports whatever sex currently holds. Without a tap on either picture, that is
                // the preselected man.
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(v, sex);
                }
                dismiss();
                break;
        }

    }

    /**
     * The field and setter use the raw type, so any OnSexSelectedListener is accepted. The item it
     * receives is always the String in sex.
     */
    public interface OnSexSelectedListener<T> {
        void OnItemClick(View v, T item);
    }

    public void setOnItemClickListener(OnSexSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
