/*
 * Clips everything a RecyclerView draws to a rounded rectangle built from four per-corner radii in
 * pixels. The constructor registers a one-shot global layout listener. After the first layout it
 * builds rect and clipPath from the measured size and the radii current at that moment, then
 * removes itself. onDraw applies that rect and path to the canvas, so it reads fields the listener
 * fills in, and setCornerRadius only changes the shape when it is called before that first layout.
 */
package com.obdario.promote.view;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 作用于RecyclerView的ItemDecoration，可以为这个RecyclerView设置四个圆角值，单位是像素。默认值为0。
 */
public class RecyclerViewCornerRadius extends RecyclerView.ItemDecoration {

    // 布局的矩形
    public RectF rect;
    // 路径
    public Path clipPath;

    // 四个圆角值，单位像素
    public int topLeftRadius = 0;
    public int topRightRadius = 0;
    public int bottomRightRadius = 0;
    public int bottomLeftRadius = 0;

    public RecyclerViewCornerRadius(final RecyclerView recyclerView) {
        // 等布局完成后再取RecyclerView的测量尺寸，生成裁剪路径
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The rect starts at the origin because the canvas passed to onDraw uses the
                // RecyclerView's own coordinates.
                rect = new RectF(0, 0, recyclerView.getMeasuredWidth(), recyclerView.getMeasuredHeight());
                clipPath = new Path();
                clipPath.reset();
                // 设置四个圆角
                clipPath.addRoundRect(rect, new float[]{topLeftRadius,topLeftRadius, topRightRadius,topRightRadius, bottomRightRadius,bottomRightRadius, bottomLeftRadius,bottomLeftRadius}, Path.Direction.CCW);// Path.Direction.CW顺时针，Path.Direction.CCW逆时针
                // Removing the listener means the path is built once, so later size changes or
                // radius updates are not reflected in clipPath.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 单独设置圆角强度
     * @param topLeftRadius  左上
     * @param topRightRadius  右上
     * @param bottomRightRadius  右下
     * @param bottomLeftRadius  左下
     */
    public void setCornerRadius(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius) {
        // Stored values are read only by the layout listener, which runs a single time.
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 先裁剪到布局矩形，再按圆角路径裁剪
        c.clipRect(rect);
        // From API 28 the platform rejects clip ops that enlarge the clip, such as REPLACE, so the
        // plain intersecting clipPath is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            c.clipPath(clipPath);
        } else {
            // REPLACE discards the clipRect just applied and clips to the rounded path alone.
            c.clipPath(clipPath, Region.Op.REPLACE);
        }
    }
}
