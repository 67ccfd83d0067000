/*
 * Shows a popup with a title, a subtitle, two buttons and an optional close icon, all filled from
 * a SecondPopup. The constructor inflates the layout; onCreate, which runs on the first show,
 * attaches it, finds the views and fills them, so setPopup has to be called before that first show
 * for the text to appear. A button click passes the button's tag to BeautyConfigLoader.handleUrl
 * and then notifies the item listener. Between show and dismiss the dialog is registered on
 * EventBus and dismisses itself on EVENT_CODE_0155.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdario.common.model.bean.SecondPopup;

import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NewApi")
@TypeMarker2
public class RechargeExitDialog extends BaseDialog {

    /**
     * When true and the popup's show_close is "1", a button with a non-blank tag handles its tag
     * but does not notify the item listener.
     */
    public boolean keepOpen;
    public SecondPopup popup;
    public ImageView closeButton;
    public TextView titleView;
    public TextView descView;
    public TextView cancelView;
    public TextView okView;
    /**
     * Taken from the first and second entries of the popup's button list in refreshContent.
     */
    public SecondPopup.ButtonBean cancelButton;
    public SecondPopup.ButtonBean okButton;
    public OnItemClickListener itemClickListener;
    public View contentView29;

    public RechargeExitDialog(@NonNull Context context, boolean keepOpen) {
        super(context, com.makx.liv.R.style.commonMyDialog2);
        this.context = context;
        this.keepOpen = keepOpen;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView29 = LayoutInflater.from(context).inflate(com.makx.liv.R.layout.recharge_exit_dialog, null);
    }

    public final void refreshContent() {
        if (popup != null) {
            titleView.setText(StringUtils2.nullToEmpty(popup.getTitle()));
            descView.setText(StringUtils2.nullToEmpty(popup.getTitle_sub()));
            // Needs at least two entries; with fewer, both button texts keep their layout
            // defaults, and entries after the second are ignored.
            if (ObjectUtils.isNotEmpty(popup.getButton()) && popup.getButton().size() >= 2) {
                cancelButton = popup.getButton().get(0);
                okButton = popup.getButton().get(1);
                if (cancelButton != null) {
                    cancelView.setText(StringUtils2.nullToEmpty(cancelButton.getText()));
                }
                if (okButton != null) {
                    okView.setText(StringUtils2.nullToEmpty(okButton.getText()));
                }
            }
            // Only "1" shows the close icon; any other value, null included, hides it.
            if ("1".equals(popup.getShow_close())) {
                if (closeButton != null) {
                    closeButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (closeButton != null) {
                    closeButton.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void initViews() {
        titleView = contentView29.findViewById(com.makx.liv.R.id.tv_title);
        descView = contentView29.findViewById(com.makx.liv.R.id.tv_desc);
        cancelView = contentView29.findViewById(com.makx.liv.R.id.tv_cancel);
        // Both buttons and the close icon route to this class's onClick.
        cancelView.setOnClickListener(this);
        okView = contentView29.findViewById(com.makx.liv.R.id.tv_ok);
        okView.setOnClickListener(this);
        closeButton = contentView29.findViewById(com.makx.liv.R.id.iv_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
    }

    public void setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    public void setPopup(SecondPopup popup) {
        this.popup = popup;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here and registering in show depend on the same check, so the two stay
        // paired.
        if (RechargeExitDialog.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A close icon click matches no case and goes straight to the listener.
        switch (v.getId()) {
            case com.makx.liv.R.id.tv_ok:
                if (okButton != null) {
                    if (!StringUtils2.isNullOrBlank(okButton.getTag())) {
                        BeautyConfigLoader.handleUrl(okButton.getTag(), context);
                        // Returning here skips the listener call below.
                        if (keepOpen && popup != null && "1".equals(popup.getShow_close())) {
                            return;
                        }
                    }
                }
                break;
            case com.makx.liv.R.id.tv_cancel:
                if (cancelButton != null) {
                    if (!StringUtils2.isNullOrBlank(cancelButton.getTag())) {
                        BeautyConfigLoader.handleUrl(cancelButton.getTag(), context);
                        if (keepOpen && popup != null && "1".equals(popup.getShow_close())) {
                            return;
                        }
                    }
                }
                break;

        }
        // The listener gets the clicked view and the whole popup, whichever button was pressed.
        if (itemClickListener != null) {
            itemClickListener.OnItemClick(v, popup);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come before refreshContent, which writes into the views it finds.
        super.setContentView(contentView29, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
        refreshContent();
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        // Keys other than EVENT_CODE_0155 are ignored; a null key would throw NullPointerException
        // in the string switch.
        switch (eventMessage.getKey()) {
            case "EVENT_CODE_0155":
                dismiss();
                break;
        }
    }

    public interface OnItemClickListener<T> {
        public void OnItemClick(View view, T data);
    }

    public void setOnItemClickListener(RechargeExitDialog.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (RechargeExitDialog.class.isAnnotationPresent(TypeMarker2.class)) {
            // Registration happens after super.show, so events are received only while the dialog
            // is showing.
            EventBus.getDefault().register(this);
        }
    }
}
