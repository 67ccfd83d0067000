/*
 * Text view that limits the content of the text field to five lines with a trailing ellipsis
 * unless expanded, and reports through ExpandCallback whether a toggle is needed. Callers set text
 * and callback, then call setChanged to flip the state. On every pass, onMeasure lays the text out
 * again with a StaticLayout and sets both the shown text and the measured height.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.misadex.StringUtils2;

public class ExpandTextView extends AppCompatTextView {

    public final String          ellipsis = "...";
    public        ExpandCallback  callback;
    public        boolean         expanded;
    /**
     * Full source text. onMeasure always reads from this field, so the truncated text it passes to
     * setText never feeds back in.
     */
    public        String          text;
    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (StringUtils2.isBlank(text)) {
            return;
        }
        // Lays the text out at the width left after horizontal padding to count its lines.
        StaticLayout staticLayout = new StaticLayout(text, getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        int maxLine = 5;
        int line = staticLayout.getLineCount();
        if (line > maxLine) {
            if (!expanded) {
                float ellipsisWidth = getPaint().measureText(ellipsis);
                int lineStart = staticLayout.getLineStart(maxLine - 1);
                int lineEnd = staticLayout.getLineEnd(maxLine - 1);
                String lineStr = text.substring(lineStart, lineEnd);
                int endIndex = 0;
                // Walks back from the end of the fifth line until the dropped suffix is at least
                // as wide as the ellipsis. For example, if the last two characters measure 10 px
                // and the ellipsis 12 px, a third character is dropped too. If no suffix is wide
                // enough, endIndex stays 0 and the whole line becomes the ellipsis.
                for (int i = lineStr.length() - 1; i >= 0; i--) {
                    String end = lineStr.substring(i, lineStr.length());
                    if (getPaint().measureText(end) >= ellipsisWidth) {
                        endIndex = i;
                        break;
                    }
                }
                String newLineStr = lineStr.substring(0, endIndex) + ellipsis;
                String newText = text.substring(0, lineStart) + newLineStr;
                setText(newText);
                line = maxLine;
                callback.onShowExpand();
            } else {
                setText(text);
                callback.onCollapse();
            }
        } else {
            setText(text);
            callback.onNoExpand();
        }
        int measuredHeight = 0;
        // Height is the sum of the counted lines (five when collapsed, all of them when expanded
        // or short) plus vertical padding.
        for (int i = 0; i < line; i++) {
            Rect bounds = new Rect();
            staticLayout.getLineBounds(i, bounds);
            measuredHeight += bounds.height();
        }
        measuredHeight = measuredHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

    public void setChanged(boolean expandedP) {
        expanded = expandedP;
        // Forces a new measure pass so onMeasure applies or removes the truncation.
        requestLayout();
    }

    public interface ExpandCallback {
        /**
         * 显示展开按钮
         */
        void onShowExpand();

        /**
         * 不用展开
         */
        void onNoExpand();


        /**
         * 收起
         */
        void onCollapse();
    }
}
