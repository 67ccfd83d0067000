package com.obdario.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可伸展显示文本的TextView。该View通过setMaxLines(0)，实现完整显示文本。
 *
 */

public class ShowAllTextView extends AppCompatTextView {
    public String expandHint = " 展开";
    public boolean collapsible = true; //默认能打开

    public boolean expanded = false;
    public boolean truncated = false;
    // The caller's text; onMeasure shows a shortened copy of it. Not initialised here, so a text
    // set while the TextView is constructed is kept.
    public CharSequence fullText;

    public ShowAllTextView(Context context) {
        this(context, null);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowAllTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        super.setText(text, type);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A shortened copy is put back to the full text first, so it is cut again at this width,
        // or shown whole once expanded or no longer limited.
        if (truncated) {
            super.setText(fullText, BufferType.NORMAL);
            truncated = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Truncation is redone on every measure while collapsible and not expanded; the shortened
        // text is set past setText above, so fullText keeps the original.
        if (collapsible && !expanded) {
            int lines = getLineCount();
            Layout layout = getLayout();
            int maxLine = getMaxLines();
            // maxLine 0 skips truncation, which is how setMaxLines(0) shows the full text; an
            // empty text also skips it.
            if (maxLine != 0 && lines >= maxLine && !TextUtils.isEmpty(getText())) {
                int end = layout.getLineEnd(maxLine - 1);
                int start = layout.getLineStart(maxLine - 1);
                // Only truncates when text remains after the last allowed line.
                if (end < getText().length()) {
                    CharSequence dot = getText().subSequence(0, start);
                    float ellipsizeWidth = getPaint().measureText(expandHint);
                    CharSequence lastline;
                    // A line ending in a newline drops that character so the hint stays on the
                    // same line.
                    if ("\n".equals(String.valueOf(getText().charAt(end - 1)))) {//最后一行至要就是换行
                        lastline = getText().subSequence(start, end - 1);
                    } else {
                        lastline = getText().subSequence(start, end);
                    }
                    int availableTextWidth = getMeasuredWidth() - getPaddingLeft()
                            - getPaddingRight();
                    // Reserves the hint's width on the last line; e.g. 600 px available and a 60
                    // px hint leaves 540 px for the ellipsized text.
                    CharSequence ellipsizeLastLine = TextUtils.ellipsize(lastline, getPaint(),
                            availableTextWidth - ellipsizeWidth, TextUtils.TruncateAt.END);
                    // Reference comparison: ellipsize returns a new sequence only when it actually
                    // shortened the text.
                    if (ellipsizeLastLine.length() > 2 && ellipsizeLastLine != lastline) {
                        lastline = ellipsizeLastLine.subSequence(0, ellipsizeLastLine.length());
                    }
                    SpannableStringBuilder ssb = new SpannableStringBuilder(dot);
                    ssb.append(lastline).append(expandHint);
                    // Both spans cover only the appended hint at the end of the builder.
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#66FFFFFF")), ssb.length() - expandHint.length(), ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new AbsoluteSizeSpan((int) getTextSize(),false), ssb.length() - expandHint.length(), ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    super.setText(ssb, BufferType.NORMAL);
                    expanded = false;
                    truncated = true;
                }
            } else {
                truncated = false;
            }
        }
    }
}
