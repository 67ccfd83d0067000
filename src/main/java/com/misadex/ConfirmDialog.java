/*
 * Builds the confirmation dialog from one layout containing a title, a message and two buttons.
 * initViews runs in the constructor, so the view fields are filled before any setter can run, and
 * the setters only skip when the layout lacks a view. show() picks its spacing from the message's
 * visibility.
 */
package com.misadex;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;

/**
 * Two-button dialog. Both buttons dismiss first. Cancel then calls actionListener.onSelect(0) and
 * confirm calls actionListener.onConfirm(0, null), if a listener is set.
 */
public class ConfirmDialog extends BaseDialog {
    public TextView titleView, cancelView, confirmView, contentTextView;
    public LinearLayout buttonLayout;

    /**
     * Defaults to the commonMyDialog2 theme.
     */
    public ConfirmDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setConfirmText(String confirmStr) {
        if (confirmView != null) {
            confirmView.setText(confirmStr);
        }
    }

    /**
     * Returns the message TextView, not the inflated root held in contentView.
     */
    public TextView getContentView() {
        return contentTextView;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    /**
     * window comes from BaseDialog; when present, its background is made transparent so only the
     * layout's own background shows, and the dialog is centered.
     */
    public final void initViews() {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        // Inflated without a parent, then installed as the dialog content; every findViewById
        // below searches this root.
        contentView = LayoutInflater.from(context).inflate(R.layout.kxq_dialog_confirm, null);
        setContentView(contentView);
        // The listeners go on the same views later stored in cancelView and confirmView, so
        // changing those fields' text keeps these handlers.
        contentView.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onSelect(0);
                }
            }
        });
        contentView.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onConfirm(0, null);
                }
            }
        });
        // These lookups return null for any id absent from the layout, which the setters guard
        // against.
        titleView = contentView.findViewById(R.id.confirm_title_tv);
        cancelView = contentView.findViewById(R.id.tv_no);
        confirmView = contentView.findViewById(R.id.tv_yes);
        contentTextView = contentView.findViewById(R.id.content_tv);
        buttonLayout = contentView.findViewById(R.id.ll_button);
    }

    public void setCancelText(String canalStr) {
        if (cancelView != null) {
            cancelView.setText(canalStr);
        }
    }

    /**
     * The casts assume buttonLayout and titleView sit inside a LinearLayout. Visibility is read on
     * each call, so change the message visibility before show.
     */
    @Override
    public void show() {
        LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        // Hidden message: 30dp top margins and a 16dip title. Visible message: 20dp margins and a
        // 20dip title.
        if (contentTextView.getVisibility() == View.GONE) {
            buttonLayoutParams.topMargin = DeviceUtils2.dpToPx(getContext(), 30);
            titleLayoutParams.topMargin = DeviceUtils2.dpToPx(getContext(), 30);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            buttonLayoutParams.topMargin = DeviceUtils2.dpToPx(getContext(), 20);
            titleLayoutParams.topMargin = DeviceUtils2.dpToPx(getContext(), 20);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }
        // The modified params are set back so the new margins take effect in the next layout pass.
        buttonLayout.setLayoutParams(buttonLayoutParams);
        titleView.setLayoutParams(titleLayoutParams);
        super.show();
    }
}
