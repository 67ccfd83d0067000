/*
 * Shows a permission-style confirmation dialog and reports the user's choice through
 * ClickListener. Its texts, buttons and look come from public fields. Setters only store values.
 * onCreateDialog reads the touch-outside and back-key flags, and onCreateView binds the views and
 * reads the texts, so both groups must be set before the fragment creates its dialog and view. The
 * style is applied by updateStyle, which runs from onCreateView and again from setWhiteStyle once
 * the views exist. Each button click dismisses the dialog first and then calls the listener.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.StringUtil;
import com.misadex.DensityUtils;

/**
 * 自定义弹窗
 */
public class PermissionFragmentDialog extends DialogFragment implements View.OnClickListener {

    public ImageView closeButton;
    public LinearLayout cancelLayout;
    public TextView titleView;
    public TextView switchView;
    public TextView cancelButton;
    public TextView okButton;
    public String title;
    public ClickListener listener;
    public String okText;
    public String cancelText;
    public String switchText;
    public String defaultText = "";
    public String extraText = "";
    /**
     * This flag and backPressable are read only in onCreateDialog, so setting them after the
     * dialog exists changes nothing.
     */
    public boolean cancelableOnTouchOutside = true;
    public boolean backPressable = true;
    /**
     * Chooses between the two looks in updateStyle; false hides the icon images and uses the plain
     * background.
     */
    public boolean whiteStyle = false;

    public ImageView iconBg;
    public ImageView icon;
    public View permissionLayout;

    @Override
    public void onClick(View v) {
        // The close icon and the cancel button share one branch, so both end in cancel().
        // dismiss() runs before either callback.
        switch (v.getId()) {
            case R.id.control_customize_dialog_button_cancel:
            case R.id.iv_close:
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.control_customize_dialog_button_ok:
                dismiss();
                if (listener != null) {
                    listener.ok();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        // Returning true consumes the key. With backPressable false, the back key is swallowed and
        // the dialog stays open. Any other key, or back when backPressable is true, returns false
        // and falls through to the dialog's default handling, which does not go through the
        // listener.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //处理返回键按钮监听
                return keyCode == KeyEvent.KEYCODE_BACK && !backPressable;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.permission_dialog_layout_fragment_new, container, false);
        closeButton = root.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        cancelLayout = root.findViewById(R.id.control_customize_dialog_button_cancel_layout);
        titleView = root.findViewById(R.id.control_customize_dialog_title);
        switchView = root.findViewById(R.id.control_customize_dialog_view_switch);
        cancelButton = root.findViewById(R.id.control_customize_dialog_button_cancel);
        cancelButton.setOnClickListener(this);
        okButton = root.findViewById(R.id.control_customize_dialog_button_ok);
        okButton.setOnClickListener(this);

        iconBg = root.findViewById(R.id.iv_icon_bg);
        icon = root.findViewById(R.id.iv_icon);
        permissionLayout =  root.findViewById(R.id.ll_permission);

        // An empty title or OK text keeps whatever text the layout itself defines for that view.
        if (!StringUtil.stringEmpty(title)) {
            titleView.setText(title);
        }

        // The extra switch line is shown only when switchText has content; otherwise it is GONE
        // and takes no space.
        if(!StringUtil.stringEmpty(switchText)){
            switchView.setVisibility(View.VISIBLE);
            switchView.setText(switchText);
        }else {
            switchView.setVisibility(View.GONE);
        }

        if (!StringUtil.stringEmpty(okText)) {
            okButton.setText(okText);
        }

        // An empty cancelText hides the whole cancel layout, leaving the OK button alone.
        if (!StringUtil.stringEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
        // Runs here because setWhiteStyle may have been called before the views existed, when
        // updateStyle did nothing.
        updateStyle();
        return root;
    }

    public final void updateStyle() {
        // The icon fields stay null until onCreateView has run, so earlier calls only record
        // whiteStyle.
        if (icon != null && iconBg != null) {
            ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
            if (whiteStyle) {
                icon.setVisibility(View.VISIBLE);
                iconBg.setVisibility(View.VISIBLE);
                permissionLayout.setBackgroundResource(R.drawable.common_shape_white_radius_18_bg);
                // The margin is changed only when the close button sits in a RelativeLayout;
                // otherwise the same params are set back unchanged. The white style uses dp2px of
                // 75 for the top margin and the plain style uses 18.
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).topMargin = DensityUtils.dp2px(ApplicationBase.instance, 75);
                }
            } else {
                icon.setVisibility(View.GONE);
                iconBg.setVisibility(View.GONE);
                permissionLayout.setBackgroundResource(R.drawable.shape_white_common_radius);
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).topMargin = DensityUtils.dp2px(ApplicationBase.instance, 18);
                }
            }
            // Setting the params again makes the view pick up the changed margin on its next
            // layout.
            closeButton.setLayoutParams(layoutParams);
        }
    }

    public void setWhiteStyle(boolean whiteStyle) {
        this.whiteStyle = whiteStyle;
        updateStyle();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only onClick calls these, each after dismiss(): ok for the OK button, cancel for the cancel
     * button or the close icon.
     */
    public interface ClickListener {
        /**
         * * 确定
         **/
        void ok();

        /**
         * * 取消
         **/
        void cancel();
    }

    public void setSwitchText(String switchText) {
        this.switchText = switchText;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setBackPressable(boolean backPressable) {
        this.backPressable = backPressable;
    }

    public void setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
}
