/*
 * Draws a vertical column of letters and turns touches on it into letter picks. setLetters copies
 * the list and resets the selection. onMeasure asks for a fixed width and one 18dp row per letter.
 * onDraw splits the actual height evenly among the letters and bolds the selected one, and
 * onTouchEvent maps the finger's y to a row. Drawing and touch share selectedIndex, which is -1
 * while no letter is being touched.
 */
package com.obdario.me.view.view.azList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index beside the friend list: draws the list's first letters from top to bottom and,
 * while touched, reports the letter under the finger (once per change) to its listener.
 */
public class AZSideBarView extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }

    /**
     * This is a private copy, so later changes to the caller's list have no effect until
     * setLetters is called again.
     */
    public final List<String> letters = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnLetterChangeListener letterChangeListener;
    public int itemHeight;
    public int selectedIndex = -1;

    public AZSideBarView(Context context) {
        this(context, null);
    }

    public AZSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AZSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setColor(Color.parseColor("#666666"));
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
    }

    /** The letters to show, in list order; a null list shows none. */
    public void setLetters(List<String> letterList) {
        letters.clear();
        if (letterList != null) {
            letters.addAll(letterList);
        }
        selectedIndex = -1;
        // requestLayout is needed as well as invalidate, because the measured height depends on
        // the letter count.
        requestLayout();
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.letterChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        int height = itemHeight * letters.size() + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the parent's limit. With 26 letters the view asks for 468dp plus
        // padding, but a smaller AT_MOST height is used instead, and onDraw then shrinks each cell
        // to fit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text in its cell. top is negative and bottom positive, so (cellHeight -
        // bottom - top) / 2 puts the baseline where the glyph box sits midway between the cell's
        // edges.
        float baselineOffset = (cellHeight - metrics.bottom - metrics.top) / 2f;
        for (int i = 0; i < letters.size(); i++) {
            paint.setFakeBoldText(i == selectedIndex);
            canvas.drawText(letters.get(i), getWidth() / 2f, getPaddingTop() + cellHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
                // For example, height 180 with no padding and 10 letters gives 18px cells, and a
                // touch at y 40 gives index 2. A drag above the top or below the bottom is clamped
                // to the first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // The listener fires only when the row changes, not on every move event.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    invalidate();
                    if (letterChangeListener != null) {
                        letterChangeListener.onLetterChange(letters.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
