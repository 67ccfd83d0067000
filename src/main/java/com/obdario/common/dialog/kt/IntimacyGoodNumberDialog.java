/*
 * Shows a centred confirmation for an intimacy good number, with a picture, a title, a count and
 * one action button whose tag is opened as an in-app link. The constructor inflates the layout,
 * sizes it to the base dialog's width and binds the data at once, so the info object must be
 * complete before construction. onPopupShow is the way in for callers and only shows the dialog.
 */
package com.obdario.common.dialog.kt;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.obdario.chat.entity.IntimacyGoodNumInfo;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;

/**
 * The intimacy good-number confirmation (obdario://intimacy_good_num, before redeeming or buying
 * the number): the friend's picture, the title, the count, and a button that opens its link.
 */
public class IntimacyGoodNumberDialog extends BaseDialog {
    public IntimacyGoodNumInfo info;

    public IntimacyGoodNumberDialog(Context context, IntimacyGoodNumInfo info) {
        super(context, R.style.commonMyDialog2);
        this.info = info;
        rootView = LayoutInflater.from(context).inflate(R.layout.start_dialog_intimacy_good_number, null);
        // The width comes from the base dialog; the height wraps the content.
        setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        bind();
    }

    /**
     * A null info leaves every view with its layout defaults and the button without a click
     * handler.
     */
    public final void bind() {
        if (info == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.start_good_number_title)).setText(info.getTitle());
        ((TextView) rootView.findViewById(R.id.start_good_number_num)).setText(info.getNum());
        ImageView image = rootView.findViewById(R.id.start_good_number_image);
        // Prefers img_url and falls back to icon; when both are empty, no image is loaded.
        String picture = !TextUtils.isEmpty(info.getImg_url()) ? info.getImg_url() : info.getIcon();
        if (!TextUtils.isEmpty(picture)) {
            Glide.with(getContext()).load(picture).into(image);
        }
        TextView button = rootView.findViewById(R.id.start_good_number_button);
        // An empty btn_txt keeps the button text set in the layout.
        if (!TextUtils.isEmpty(info.getBtn_txt())) {
            button.setText(info.getBtn_txt());
        }
        button.setOnClickListener(v -> {
            dismiss();
            // The dialog closes on every click, but only a non-empty btn_tag is handed to
            // ConfigSaver.handleUrl.
            if (!TextUtils.isEmpty(info.getBtn_tag())) {
                ConfigSaver.handleUrl(info.getBtn_tag(), context);
            }
        });
    }

    /** Shows the popup. */
    public void onPopupShow() {
        show();
    }
}
