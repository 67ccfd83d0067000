/*
 * Dialog that shows a family announcement with an optional title and a close button. The
 * constructor inflates and attaches the layout and sizes the window, so setAnnounceText and
 * setTitleText can be called right after construction. Each setter ignores empty input and keeps
 * the current text.
 */
package com.obdario.family.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.misadex.StringUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

/**
 * 公会公告等
 *
 */
public class FamilyAnnounceDialog extends BaseDialog implements View.OnClickListener {


    public TextView announceView;
    public TextView titleView;
    public ImageView closeButton;
    /**
     * Holds getWindow(), assigned in the constructor after the content view is set.
     */
    public Window window = null;

    public FamilyAnnounceDialog(Context context) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.family_announce_dialog, null);
        initView(layout);
        // The layout fills its parent, but the window is then set to wrap content, so the window
        // ends up sized to its content.
        setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View view) {
        closeButton = (ImageView) view.findViewById(com.makx.liv.R.id.iv_close);
        closeButton.setOnClickListener(this);
        announceView = view.findViewById(R.id.tv_family_announce);
        titleView = view.findViewById(R.id.tv_title);
    }

    public void setAnnounceText(String content) {
        // A null or empty announcement leaves the layout's existing text unchanged.
        if (!StringUtils.isEmpty(content)) {
            announceView.setText(content);
        }
    }

    public void setTitleText(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.makx.liv.R.id.iv_close) {
            dismiss();
        }
    }
}
