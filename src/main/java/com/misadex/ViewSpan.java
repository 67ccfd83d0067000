/*
 * Span that draws an Android View in place of a text range. getSize measures and lays out the view
 * at its natural size and reports its width, and draw paints it centred vertically on the text
 * line using that measured height.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewSpan extends ReplacementSpan {
    public View view;

    public ViewSpan(View view) {
        this.view = view;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: baseline 100, ascent -40 and descent 10 give a text middle of (10+100+100-40)/2
        // = 85; a 30px-high view gets transY 70 and spans 70 to 100.
        int transY = (fm.descent + y + y + fm.ascent) / 2 - view.getMeasuredHeight() / 2;
        canvas.save();
        {
            canvas.translate(x, transY);
            view.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // fm is left untouched, so the view does not change the line height.
        return view.getRight();
    }
}
