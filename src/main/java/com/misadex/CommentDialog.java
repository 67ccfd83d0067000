/*
 * Shows a dialog with a title, a comment line and a complaints line, and passes most taps to one
 * item listener. The constructor only stores the three texts and inflates the layout. onCreate
 * then sets that layout at a computed width, finds the child views and copies the texts into them,
 * so the text setters work only once onCreate has run.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.R;

@SuppressLint("NewApi")
public class CommentDialog extends BaseDialog {
    public String titleText;
    public String commentText;
    public String complaintsText;
    public ImageView closeView;
    public ImageView iconView;
    public TextView titleView;
    public TextView commentView;
    public TextView complaintsView;
    public ConstraintLayout contentLayout;
    public ConstraintLayout rootLayout;
    public View dialogView;
    public ItemBinder.OnItemClickListener itemClickListener;


    /**
     * Width is the screen width minus dpToPx(60); for example, if that returns 180 on a 1080px
     * screen, the dialog is 900px wide.
     */
    public int getDialogWidth() {
        return getScreenWidth() - dpToPx(60);
    }

    /**
     * Each setter skips a null or empty text, leaving that view's layout default in place.
     */
    public final void bindData() {
        setTitleText(titleText);
        setCommentText(commentText);
        setComplaintsText(complaintsText);
    }

    /**
     * The dialog handles clicks from every looked-up view except the title; onClick then decides
     * which of them reach the listener.
     */
    public final void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        iconView.setOnClickListener(this);
        closeView = (ImageView)findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        contentLayout = findViewById(R.id.cl_content);
        contentLayout.setOnClickListener(this);
        rootLayout = findViewById(R.id.cl_root);
        rootLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        commentView = (TextView)findViewById(R.id.tv_comment);
        commentView.setOnClickListener(this);
        complaintsView = (TextView)findViewById(R.id.tv_complaints);
        complaintsView.setOnClickListener(this);
    }

    public CommentDialog(@NonNull Context context, String titleText, String commentText, String complainText) {
        super(context, R.style.commonMyDialog2);
        this.context = context;

        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Inflated without a parent, so the dialog's size comes from the layout params passed in
        // onCreate rather than from the layout's root attributes.
        dialogView = LayoutInflater.from(context).inflate(R.layout.common_comment_dialog, null);

        this.titleText = titleText;
        this.commentText = commentText;
        this.complaintsText = complainText;
    }

    /**
     * commentView stays null until initViews runs, so calling this before onCreate throws.
     */
    public final void setCommentText(String commentText) {
        if (StringUtils2.isNotEmpty(commentText)) {
            this.commentView.setText(commentText);
        }
    }

    public final void setComplaintsText(String complaintsText) {
        if (StringUtils2.isNotEmpty(complaintsText)) {
            this.complaintsView.setText(complaintsText);
        }
    }

    public final void setTitleText(String titleText) {
        if (StringUtils2.isNotEmpty(titleText)) {
            this.titleView.setText(titleText);
        }
    }

    /**
     * The base handler runs first; taps on close, root, comment and complaints then go to the
     * listener with a null second argument, so the listener must tell them apart by view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();

        // clicks on the icon and the content area do not reach the listener
        if (viewId != R.id.cl_content && viewId != R.id.iv_icon) {
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(v, null);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
        bindData();
    }

    public void setOnItemClickListener(ItemBinder.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
