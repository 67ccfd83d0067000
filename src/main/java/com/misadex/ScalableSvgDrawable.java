/*
 * Draws SVG path strings that are parsed once into originalPaths and rescaled from them whenever
 * setBounds gets a new size. updateBoundsFromPaths measures the union box of the current paths,
 * stores its top-left as the offset, and subtracts that offset when drawing. At full paint alpha
 * the paths are drawn straight to the canvas; at partial alpha they are rendered into a cached
 * bitmap, which is then drawn with that alpha. setPathData resizes the bounds to the parsed paths,
 * replacing any size set earlier.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于矢量图的可拉伸Drawable，支持svg矢量图。 组件展示图片大小处于 flexible 状态时，会根据大小提供正确的缩放尺寸图。
 */
public class ScalableSvgDrawable extends ScalableDrawable {
    /**
     * Static scratch region shared by every instance; updateBoundsFromPaths overwrites it for each
     * path to read that path's bounds.
     */
    public static final Region emptyRegion = new Region();
    /**
     * A clip that spans the whole int range, so Region.setPath keeps all of the path area.
     */
    public static final Region maxRegion = new Region(Integer.MIN_VALUE,
            Integer.MIN_VALUE,
            Integer.MAX_VALUE,
            Integer.MAX_VALUE);
    /**
     * 图片原始宽高
     */
    public int originalWidth, originalHeight;
    /**
     * Path原始数据，可以根据此计算缩放后的path
     */
    public List<Path> originalPaths;
    /**
     * 实时计算出的缩放后的Path
     */
    public List<Path> paths;
    /**
     * Path对应的指令
     */
    public List<String> pathData;

    /**
     * Color for each path by index; paths past the end of the list use whatever color the paint
     * last had.
     */
    public List<Integer> colors;

    /**
     * Current size and top-left of the paths' union box, not of the drawable's bounds.
     */
    public int width = 1, height = 1;
    public int offsetX = 0, offsetY = 0;

    public Bitmap cacheBitmap;
    /**
     * Set only when the cache bitmap is created or resized.
     */
    public boolean cacheDirty;

    public final void ensureBitmapSize(int width, int height) {
        if (cacheBitmap == null
                || (width != cacheBitmap.getWidth() || height != cacheBitmap.getHeight())) {
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            cacheDirty = true;
        }
    }

    /**
     * 设置布局大小
     *
     * @param ofx    绘制内容向x轴偏移
     * @param ofy    绘制内容向y轴偏移
     * @param width  大小
     * @param height 大小
     */
    public void setLayout(int ofx, int ofy, int width, int height) {
        // The given size becomes both the current and the original size, so later rescales use it
        // as their base. super.setBounds keeps left/top and skips the path rescale.
        this.offsetX = ofx;
        this.offsetY = ofy;
        this.originalWidth = this.width = width;
        this.originalHeight = this.height = height;

        Rect bounds = getBounds();
        super.setBounds(bounds.left, bounds.top, bounds.left + width, bounds.top + height);
    }

    public final void drawPaths(Canvas canvas) {
        canvas.translate(-offsetX, -offsetY);
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                if (this.colors != null && i < this.colors.size()) {
                    super.paint.setColor(this.colors.get(i));
                }
                canvas.drawPath(paths.get(i), super.paint);
            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        final int w = bounds.width();
        final int h = bounds.height();
        // Alpha is read first because setColor replaces the paint's whole ARGB value, alpha
        // included.
        int alp = super.paint.getAlpha();
        if (alp == 255) {
            // 当透明度为1时，不使用缓存
            canvas.save();
            canvas.translate(bounds.left - offsetX, bounds.top - offsetY);
            if (paths != null) {
                for (int i = 0; i < paths.size(); i++) {
                    if (this.colors != null && i < this.colors.size()) {
                        super.paint.setColor(this.colors.get(i));
                    }
                    canvas.drawPath(paths.get(i), super.paint);
                }
                // 恢复画笔透明度
                super.paint.setAlpha(255);
            }

            canvas.restore();
        } else {
            // 透明度变化，创建一层bitmap
            if (w <= 0 || h <= 0) {
                return;
            }
            ensureBitmapSize(w, h);
            // 缓存失效时重新绘制。
            if (cacheDirty) {
                cacheBitmap.eraseColor(0);
                drawPaths(new Canvas(cacheBitmap));
                // Puts back the alpha that the per-path setColor calls overwrote, so the cached
                // bitmap is drawn at the requested transparency.
                super.paint.setAlpha(alp);
                cacheDirty = false;
            }
            canvas.drawBitmap(cacheBitmap, bounds.left, bounds.top, super.paint);
        }
    }

    //计算paths的坐标边界
    public boolean updateBoundsFromPaths() {
        Integer minX = null, minY = null, maxX = null, maxY = null;
        if (paths != null) {
            for (Path path : paths) {
                emptyRegion.setPath(path, maxRegion);
                final Rect bounds = emptyRegion.getBounds();
                minX = Math.min(minX == null ? bounds.left : minX, bounds.left);
                minY = Math.min(minY == null ? bounds.top : minY, bounds.top);
                maxX = Math.max(maxX == null ? bounds.right : maxX, bounds.right);
                maxY = Math.max(maxY == null ? bounds.bottom : maxY, bounds.bottom);
            }
        }
        // Path boxes (10,20)-(50,60) and (30,0)-(80,40) give an offset of (10,0), width 70 and
        // height 60; no paths gives 0 for all four.
        this.offsetX = minX == null ? 0 : minX;
        this.offsetY = minY == null ? 0 : minY;
        this.width = maxX == null ? 0 : (maxX - offsetX);
        this.height = maxY == null ? 0 : (maxY - offsetY);

        // Originals are filled only while they are zero, which setPathData arranges, so later
        // rescales keep the first measured size as their base.
        if (this.originalWidth == 0) {
            this.originalWidth = this.width;
        }
        if (this.originalHeight == 0) {
            this.originalHeight = this.height;
        }

        Rect bounds = getBounds();
        if (this.width != 0 && this.height != 0) {
            super.setBounds(bounds.left, bounds.top, bounds.left + this.width, bounds.top + this.height);
            return true;
        }
        // An empty box falls back to size 1 and to originals of at least 1, which keeps the later
        // divisions by originalWidth and originalHeight off zero.
        if (this.originalWidth == 0) { this.originalWidth = 1; }
        if (this.originalHeight == 0) { this.originalHeight = 1;}
        this.height = this.width = 1;
        return false;
    }

    /**
     * 设置Path的颜色。与path一一对应。
     *
     * @param colors 颜色代码
     */
    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int i : colors) {
            this.colors.add(i);
        }
    }

    /**
     * 设置
     *
     * @param strings path d 数组。
     * @return 如果大小为空，则返回false
     */
    public boolean setPathData(String... strings) {
        this.originalHeight = 0;
        this.originalWidth = 0;

        this.pathData = new ArrayList<>();
        this.originalPaths = new ArrayList<>();
        this.paths = originalPaths;

        // 初始化Path原始数据
        for (String item : strings) {
            this.pathData.add(item);
            this.originalPaths.add(SvgPathUtils.parsePath(item));
        }

        return updateBoundsFromPaths();
    }

    /**
     * 通过改变Bounds来实现缩放，缩放的坐标是以原点（第一象限X轴和Y轴交点）为缩放中心，向左，下延伸。
     *
     * @param height 期望缩放到的绘制高度。
     */
    public void scaleHeight(int height) {
        Rect rect = getBounds();
        // Every edge is multiplied by one factor, so scaling is about the origin: bounds
        // (10,10,110,60) with scaleHeight(100) give factor 2 and (20,20,220,120).
        float remainingHeight = 1.0f * height / rect.height();
        setBounds((int) (rect.left * remainingHeight),
                (int) (rect.top * remainingHeight),
                (int) (rect.right * remainingHeight),
                (int) (rect.bottom * remainingHeight));
    }

    /**
     * 通过改变Bounds来实现缩放，缩放的坐标是以原点（第一象限X轴和Y轴交点）为缩放中心，向左，下延伸。
     *
     * @param width 期望缩放到的绘制宽度。
     */
    public void scaleWidth(int width) {
        Rect rect = getBounds();
        float remainingWidth = 1.0f * width / rect.width();
        setBounds((int) (rect.left * remainingWidth),
                (int) (rect.top * remainingWidth),
                (int) (rect.right * remainingWidth),
                (int) (rect.bottom * remainingWidth));
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        int width = (right - left);
        int height = (bottom - top);

        // 1. 如果长宽发生变化时才做需要重新计算路径
        if (originalPaths == null || originalPaths.size() <= 0
                || (width == this.width && height == this.height)) {
            super.setBounds(left, top, right, bottom);
            return;
        }

        // The offsets are saved because updateBoundsFromPaths overwrites them, and the fallback
        // below scales the saved values.
        int offsetX = this.offsetX;
        int offsetY = this.offsetY;
        // Scaling starts from the original paths each time, so rounding does not compound across
        // resizes; going from an original 100x50 to 200x100 scales both axes by 2.
        this.paths = SvgPathUtils.scalePaths(1.0f * width / originalWidth,
                1.0f * height / originalHeight, originalPaths, pathData);
        super.setBounds(left, top, right, bottom);
        if (!updateBoundsFromPaths()) {
            this.width = width;
            this.height = height;
            // An offset of 10 with original width 100 and new width 200 becomes 20.
            this.offsetX = (int) (1.0f * offsetX * width / originalWidth);
            this.offsetY = (int) (1.0f * offsetY * height / originalHeight);
            super.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        // Routes Rect bounds through the int overload, so they rescale the paths too.
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
}
