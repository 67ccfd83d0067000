/*
 * Lets the user choose male or female. The gender field starts as UserInfo.MAN, and onCreate
 * applies the matching highlight after the views are bound. Tapping either avatar highlights it,
 * reports that gender to the listener and closes the dialog immediately. The confirm button
 * reports whatever gender is currently held, and the close icon closes without reporting anything.
 * The dialog width is the screen width less 60 dp, and outside touches do not close it.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

/**
 * @Description: 性别选择弹窗
 */
public class SexSelectDialog extends BaseDialog {

    public final static String TAG = SexSelectDialog.class.getSimpleName();

    public View rootView;
    public ImageView closeView;
    public CircleImageView manImage;
    public CircleImageView womanImage;
    public TextView manText;
    public TextView womanText;
    public TextView ensureView;
    public GenderSelectListener listener;
    /**
     * Holds the currently reported value; it changes only through selectMan and selectWoman.
     */
    public String gender = UserInfo.MAN;

    public SexSelectDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.dialogContext = context;
        if(this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        // Inflated with no parent; its size comes from setContentView in onCreate.
        rootView = LayoutInflater.from(context).inflate(R.layout.sex_select_dialog, null);
    }

    private void initView() {
        closeView = rootView.findViewById(com.makx.liv.R.id.iv_close);
        closeView.setOnClickListener(this);
        manImage = rootView.findViewById(com.makx.liv.R.id.image_view_man);
        manImage.setOnClickListener(this);
        womanImage = rootView.findViewById(com.makx.liv.R.id.image_view_woman);
        womanImage.setOnClickListener(this);
        manText = rootView.findViewById(R.id.tv_man);
        womanText = rootView.findViewById(R.id.tv_woman);
        ensureView = rootView.findViewById(com.makx.liv.R.id.tv_ensure);
        ensureView.setOnClickListener(this);
    }

    /**
     * Sets gender and swaps both avatars and both labels. The chosen side gets the _h image and an
     * accent color, and the other side gets the _n image and the grey color.
     */
    private void selectMan() {
        gender = UserInfo.MAN;
        manImage.setImageResource(R.drawable.register_gender_man_h);
        // Colors are read through the application context's resources rather than the dialog
        // context.
        manText.setTextColor(ApplicationBase.appContext.getResources().getColor(R.color.common_c_2f4bf3));
        womanImage.setImageResource(R.drawable.register_gender_woman_n);
        womanText.setTextColor(ApplicationBase.appContext.getResources().getColor(R.color.common_c_999999));
    }

    private void selectWoman() {
        gender = UserInfo.WOMAN;
        manImage.setImageResource(R.drawable.register_gender_man_n);
        manText.setTextColor(ApplicationBase.appContext.getResources().getColor(R.color.common_c_999999));
        womanImage.setImageResource(R.drawable.register_gender_woman_h);
        womanText.setTextColor(ApplicationBase.appContext.getResources().getColor(R.color.common_c_aa6dff));
    }

    /**
     * 设置默认选择
     */
    private void applyDefaultSelection() {
        // Must run after initView, because selectMan writes to the avatar and label views found
        // there.
        selectMan();
    }

    public void setOnItemClickListener(GenderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 获取弹窗宽度
     */
    public int getDialogWidth() {
        // For example, on a 1080 px wide screen where 60 dp is 180 px, the dialog is 900 px wide.
        return getScreenWidth() - dp2px(60);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Height wraps the content; width comes from getDialogWidth above.
        super.setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        applyDefaultSelection();
    }

    @Override
    public void onClick(View v) {
        // BaseDialog's click handling runs before this dialog's own cases.
        super.onClick(v);
        switch (v.getId()) {
            case com.makx.liv.R.id.iv_close:
                this.dismiss();
                break;
            case com.makx.liv.R.id.image_view_man:
                // The highlight is updated before the listener is called, though the dialog then
                // closes straight away.
                selectMan();
                if(listener != null) {
                    listener.OnItemClick(v, gender);
                }
                this.dismiss();
                break;
            case com.makx.liv.R.id.image_view_woman:
                selectWoman();
                if(listener != null) {
                    listener.OnItemClick(v, gender);
                }
                this.dismiss();
                break;
            case com.makx.liv.R.id.tv_ensure:
                // Confirm does not change gender; it reports the last selection, which is MAN
                // unless a woman tap changed it.
                if(listener != null) {
                    listener.OnItemClick(v, gender);
                }
                this.dismiss();
                break;
        }
    }

    /**
     * The dialog stores this listener as a raw type, and the value passed to it is always the
     * gender String.
     */
    public interface GenderSelectListener<T> {
        void OnItemClick(View v, T value);
    }
}
