/*
 * Shows a centered dialog with a title and announcement text from an inflated layout, closed by
 * its close icon. The constructor inflates the view, binds the views and the click listener in
 * initView, then sizes the window. setAnnounce and setTitle leave the current text in place when
 * given blank or empty input.
 */
package com.misadex;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;

public class AnnounceDialog extends BaseDialog implements View.OnClickListener {

    public TextView announceText;
    public TextView titleText;
    public ImageView closeButton;
    public Window window2;

    public AnnounceDialog(Context context) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.family_announce_dialog, null);
        initView(v);
        setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        window2 = this.getWindow();
        window2.setGravity(Gravity.CENTER_VERTICAL);
        // -2 is WRAP_CONTENT for both width and height, so the window fits the layout even though
        // the content view was added with MATCH_PARENT params.
        window2.setLayout(-2, -2);
    }

    private void initView(View v) {
        closeButton = v.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        announceText = v.findViewById(R.id.tv_family_announce);
        titleText = v.findViewById(R.id.tv_title);
    }

    /**
     * Null or blank text is ignored, so the layout's existing text stays visible.
     */
    public void setAnnounce(String text){
        if(!StringUtils2.isNullOrBlank(text)){
            announceText.setText(text);
        }
    }

    public void setTitle(String title){
        // Guards against the layout lacking a title view, in which case findViewById left the
        // field null.
        if(titleText == null){
            return;
        }

        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close icon has this dialog as its click listener, so this is the one case
        // handled.
        if(view.getId() == R.id.iv_close){
            dismiss();
        }
    }
}
