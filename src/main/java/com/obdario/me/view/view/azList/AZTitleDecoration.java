package com.obdario.me.view.view.azList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.me.view.adapter.AZBaseAdapter;

/**
 * The letter titles of the friend list: a bar with the first letter above the first row of each
 * letter group (the groups of the list's AZBaseAdapter), and the current group's bar pinned at the
 * top, pushed up by the next group's bar as it arrives.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    /** The bar's height, colours, text size and left padding (px). */
    public static class TitleAttributes {
        public int itemHeight;
        public int textPadding;
        public int textSize;
        public int textColor = Color.parseColor("#999999");
        public int backgroundColor = Color.parseColor("#F5F5F5");

        public TitleAttributes(Context context) {
            itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
            textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics());
        }
    }

    public final TitleAttributes attributes;
    public final Paint backgroundPaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect textBounds = new Rect();

    public AZTitleDecoration(TitleAttributes attributes) {
        this.attributes = attributes;
        backgroundPaint.setColor(attributes.backgroundColor);
        textPaint.setColor(attributes.textColor);
        textPaint.setTextSize(attributes.textSize);
    }

    private static boolean startsSection(AZBaseAdapter<?, ?> adapter, int position) {
        return position == 0 || !adapter.getSectionTitle(position).equals(adapter.getSectionTitle(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (parent.getAdapter() instanceof AZBaseAdapter && position != RecyclerView.NO_POSITION
                && startsSection((AZBaseAdapter<?, ?>) parent.getAdapter(), position)) {
            outRect.set(0, attributes.itemHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    private void drawTitle(Canvas canvas, int left, int right, int bottom, String title) {
        canvas.drawRect(left, bottom - attributes.itemHeight, right, bottom, backgroundPaint);
        textPaint.getTextBounds(title, 0, title.length(), textBounds);
        canvas.drawText(title, left + attributes.textPadding,
                bottom - attributes.itemHeight / 2f + textBounds.height() / 2f, textPaint);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getAdapter() instanceof AZBaseAdapter)) {
            return;
        }
        AZBaseAdapter<?, ?> adapter = (AZBaseAdapter<?, ?>) parent.getAdapter();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && startsSection(adapter, position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                drawTitle(canvas, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                        child.getTop() - params.topMargin, adapter.getSectionTitle(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getAdapter() instanceof AZBaseAdapter) || parent.getChildCount() == 0) {
            return;
        }
        AZBaseAdapter<?, ?> adapter = (AZBaseAdapter<?, ?>) parent.getAdapter();
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int bottom = parent.getPaddingTop() + attributes.itemHeight;
        int next = adapter.findNextSectionPosition(position);
        if (next != -1) {
            RecyclerView.ViewHolder nextHolder = parent.findViewHolderForAdapterPosition(next);
            if (nextHolder != null) {
                // The next group's bar pushes this one up as it comes near the top.
                int nextBarTop = nextHolder.itemView.getTop() - attributes.itemHeight;
                bottom = Math.min(bottom, nextBarTop);
            }
        }
        drawTitle(canvas, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), bottom, adapter.getSectionTitle(position));
    }
}
