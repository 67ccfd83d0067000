/*
 * RecyclerView divider that reserves size pixels after every item, to the right when horizontal
 * and below when vertical, in getItemOffsets. onDraw then fills that gap beneath each visible
 * child with a rectangle in the paint colour. Horizontal dividers are inset by padding from the
 * top and bottom and can skip the last visible child. Vertical dividers span the content width and
 * are drawn after every child. The static factories fix the orientation and the other options.
 */
package com.obdario.common.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public class CommItemDecoration extends RecyclerView.ItemDecoration {
    /** Current orientation. Either HORIZONTAL or VERTICAL. */
    public int orientation;
    /** Size of the line */
    public int           size    = 1;
    /** Dividing line bounds */
    public Rect          bounds  = new Rect(0, 0, 0, 0);
    /** Paint used to draw the line */
    public Paint         paint   = new Paint();

    /**
     * Inset applied to the top and bottom of horizontal dividers only; drawVertical does not read
     * it.
     */
    public       int     padding;
    /** 分隔线在最后一项item下面是否要显示 */
    public boolean drawLastDivider = true;

    /**
     * 利用RecyclerView实现水平和垂直列表的具体步骤
     *
     * @param context     上下文对象
     * @param orientation RecyclerView方向，需要传线性布局的方向
     * @param color       分隔线的颜色
     * @param size        分隔线的大小（px为单位）
     */
    public CommItemDecoration(Context context, int orientation, @ColorInt int color, int size, int padding, boolean drawLastDivider) {
        this.orientation = orientation;
        // A size of zero or less keeps the default of 1 px, e.g. size 0 draws 1-px lines.
        if (size > 0) {
            this.size = size;
        }
        paint.setColor(color);
        this.padding = padding;
        this.drawLastDivider = drawLastDivider;
    }

    /**
     * 创建一个水平分隔线的ItemDecoration对象
     *
     * @param context 上下文对象
     * @param color   分隔线的颜色
     * @param size    分隔线的大小（px为单位）
     */
    public static CommItemDecoration createHorizontal(Context context, @ColorInt int color, int size) {
        return new CommItemDecoration(context, RecyclerView.HORIZONTAL, color, size, 0, true);
    }

    /**
     * Padding and drawLastDivider only affect drawing, and only in drawHorizontal; the reserved
     * gap is still size pixels.
     */
    public static CommItemDecoration createHorizontalWithPadding(Context context, @ColorInt int color, int size, int padding, boolean drawLastDivider) {
        return new CommItemDecoration(context, RecyclerView.HORIZONTAL, color, size, padding, drawLastDivider);
    }

    /**
     * 创建一个垂直分隔线的ItemDecoration对象
     *
     * @param context 上下文对象
     * @param color   分隔线的颜色
     * @param size    分隔线的大小（px为单位）
     */
    public static CommItemDecoration createVertical(Context context, @ColorInt int color, int size) {
        return new CommItemDecoration(context, RecyclerView.VERTICAL, color, size, 0, true);
    }

    /**
     * 绘制水平分隔线的方法
     *
     * @param canvas 画布
     * @param parent RecyclerView
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // For example, with height 100, no parent padding and padding 10, each line runs from 10
        // to 90.
        int top    = parent.getPaddingTop() + padding;
        int bottom = parent.getHeight() - parent.getPaddingBottom() - padding;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View     child  = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts past the child's right margin and fills the size-wide gap reserved by
            // getItemOffsets.
            final int      left   = child.getRight() + params.rightMargin;
            final int      right  = left + size;
            bounds.set(left, top, right, bottom);
            // The last index here is the last attached child, not the last adapter item, so with
            // drawLastDivider false the line after the last on-screen child is skipped.
            if (i < childCount - 1 || (i == childCount - 1 && drawLastDivider)) {
                canvas.drawRect(bounds, paint);
            }
        }
    }

    /**
     * 绘制垂直分隔线的方法
     *
     * @param canvas 画布
     * @param parent RecyclerView
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // Vertical lines ignore padding and drawLastDivider and are drawn after every child.
        final int left  = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

         final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View     child  = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int      top    = child.getBottom() + params.bottomMargin;
            final int      bottom = top + size;
            bounds.set(left, top, right, bottom);
            canvas.drawRect(bounds, paint);
        }
    }

    /**
     * ItemDecoration在绘制布局时可以为Item设置偏移量的方法
     *
     * @param outRect 代表item的偏移量的Rect，这里可以自己定義每个偏移的大小
     * @param view    RecyclerView当前需要绘制的item
     * @param parent  RecyclerView
     * @param state   RecyclerView的状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, the last included, gets the gap, so the space stays even when the last
        // divider is not drawn.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    /**
     * ItemDecoration绘制在RecyclerView Item下层的方法
     *
     * @param c      画布
     * @param parent RecyclerView
     * @param state  RecyclerView状态
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Any orientation other than VERTICAL is drawn as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

}
