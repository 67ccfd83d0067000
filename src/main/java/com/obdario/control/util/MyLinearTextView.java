/*
 * Collapsible text block. setContent puts text into contentTextView and registers a one-shot
 * layout listener; once the text is laid out, the listener stores the line count and calls
 * updateContentLines. That method clamps the text to maxLines and shows the underlined tip when
 * the text is longer, and hides the tip otherwise. Tapping the tip only reports to the
 * CheckListener passed to setContent.
 */
package com.obdario.control.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.AppLog;
import com.misadex.TextUtil2;
import com.misadex.CheckListener;

public class MyLinearTextView extends LinearLayout {
    /**内容显示控件*/
    public TextView contentTextView;
    /**点击显示全部内容的控件*/
    public TextView tipTextView;
    public CheckListener callback;
    /**把文本拆分成几行 */
    public int lineCount;
    /**显示的行数*/
    public int maxLines = 2;
    /**是否显示全部 */
    public boolean expanded = false;

    public MyLinearTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_linear_text_view, this);
        contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        // setFlags replaces the whole paint flag set, so the next line switches anti-aliasing back
        // on.
        tipTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tipTextView.getPaint().setAntiAlias(true);// 抗锯齿
        tipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    // Code 1001 with a null payload tells the listener that the tip was clicked.
                    callback.onItemChecked(1001, null);
                }
            }
        });
    }

    private void getLineNum() {
        contentTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AppLog.debugTag("MyLinearTextView", "==onGlobalLayout==");
                // Removes itself first, so the listener runs once per setContent call and not on
                // every later layout pass.
                contentTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                lineCount = contentTextView.getLineCount();
                updateContentLines();
            }
        });
    }
    private void tipTextViewOnClick () {

    }

    public final void updateContentLines() {
        // With the default maxLines of 2, a five-line text is cut to two lines and the tip is
        // shown, while a two-line text hides the tip.
        if (lineCount > maxLines) {
            if (tipTextView.getVisibility() != View.VISIBLE) {
                tipTextView.setVisibility(View.VISIBLE);
            }
            contentTextView.setMaxLines(maxLines);
        } else {
            if (lineCount <= maxLines) {
                if (tipTextView.getVisibility() != View.GONE) {
                    tipTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setContent(String contentStr, CheckListener listener) {
        // Null or empty content leaves the previous text in place, yet the line count is still
        // measured again.
        if (null != contentTextView && TextUtil2.isNotEmpty(contentStr)) {
            contentTextView.setText(contentStr);
        }
        getLineNum();
        this.callback = listener;
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    public TextView getTipTextView() {
        return tipTextView;
    }

    public void setContentTextViewOnClickListener(View.OnClickListener onClickListener) {
        contentTextView.setOnClickListener(onClickListener);
    }
}
