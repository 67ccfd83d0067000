/*
 * Builds a horizontal row in code: a name label, a one-line content label that ends in an ellipsis
 * and takes the leftover width, and a close icon. The setters store the given name and content as
 * non-null strings and show them, the name followed by a full-width colon. The getters return the
 * stored strings, so callers read back what is shown without parsing the labels. What the close
 * icon does is left to the listener the caller sets.
 */
package com.obdario.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar above the chat input that shows the message being replied to (its sender and text),
 * with a close button.
 */
public class ChatReplyView extends LinearLayout {
    public final TextView nameView;
    public final TextView contentView;
    public final ImageView closeView;
    public String replyName = "";
    public String replyContent = "";

    public ChatReplyView(Context context) {
        this(context, null);
    }

    public ChatReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameView = new TextView(context);
        contentView = new TextView(context);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 lets the content take all the width that the name and close icon
        // leave, so long text is cut with an ellipsis instead of pushing the close icon off the
        // row.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setClickCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setReplyName(String name) {
        // Null becomes "", so getReplyName never returns null and the label never shows "null：".
        replyName = name == null ? "" : name;
        nameView.setText(replyName + "：");
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyContent(String content) {
        replyContent = content == null ? "" : content;
        contentView.setText(replyContent);
    }

    public String getReplyContent() {
        return replyContent;
    }
}
