/*
 * Centered confirm dialog with a title, optional content text and two buttons. Either button
 * dismisses the dialog first and then reports action 1 for no or 0 for yes to the dialog listener,
 * with null data. Callers adjust texts through the setters or the exposed views. show recomputes
 * spacing and title size from the content view's visibility just before display.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.DensityUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

public class KXQConfirmDialog extends BaseDialog {
    public TextView titleTv;
    public TextView contentTv;
    public TextView noButton;
    public TextView yesButton;
    public LinearLayout buttonLayout;

    public KXQConfirmDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public KXQConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
            this.window.setGravity(Gravity.CENTER);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.kxq_dialog_confirm, null);
        setContentView(rootView);
        rootView.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so the listener runs with the dialog
                // already dismissed.
                dismiss();
                if (KXQConfirmDialog.this.dialogListener != null) {
                    KXQConfirmDialog.this.dialogListener.onDialogAction(1, null);
                }
            }
        });
        rootView.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (KXQConfirmDialog.this.dialogListener != null) {
                    KXQConfirmDialog.this.dialogListener.onDialogAction(0, null);
                }
            }
        });
        // The view fields are looked up after the listeners are attached; the setters check them
        // for null, but show does not.
        titleTv = rootView.findViewById(R.id.confirm_title_tv);
        noButton = rootView.findViewById(R.id.tv_no);
        yesButton = rootView.findViewById(R.id.tv_yes);
        contentTv = rootView.findViewById(R.id.content_tv);
        buttonLayout = rootView.findViewById(R.id.ll_button);
    }

    public TextView getContentTv() {
        return contentTv;
    }

    public TextView getNoButton() {
        return noButton;
    }

    public TextView getYesButton() {
        return yesButton;
    }

    public void setNoText(String text) {
        // The null check makes the setter do nothing if the view was absent from the layout.
        if (noButton != null) {
            noButton.setText(text);
        }
    }

    public void setTitle(String text) {
        if (titleTv != null) {
            titleTv.setText(text);
        }
    }

    public void setYesText(String text) {
        if (yesButton != null) {
            yesButton.setText(text);
        }
    }

    @Override
    public void show() {
        // The casts require both views to sit inside a LinearLayout; otherwise this throws
        // ClassCastException.
        LinearLayout.LayoutParams lpBt = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
        LinearLayout.LayoutParams lpTv = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
        // With the content hidden, the title and the button row both get the dp2px value for 30 as
        // top margin and the title a 16 dip font; with content shown they get 20 and a 20 dip
        // font.
        if (contentTv.getVisibility() == View.GONE) {
            lpBt.topMargin = DensityUtils.dp2px(getContext(), 30.0f);
            lpTv.topMargin = DensityUtils.dp2px(getContext(), 30.0f);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        } else {
            lpBt.topMargin = DensityUtils.dp2px(getContext(), 20.0f);
            lpTv.topMargin = DensityUtils.dp2px(getContext(), 20.0f);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        }
        // Reassigning the params makes the margin changes take effect before the window is shown.
        buttonLayout.setLayoutParams(lpBt);
        titleTv.setLayoutParams(lpTv);
        super.show();
    }
}
