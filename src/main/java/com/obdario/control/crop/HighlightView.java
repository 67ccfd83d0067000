/*
 * Crop-frame overlay drawn over a View. It keeps a crop rectangle in image coordinates (cropRect),
 * bounded by limitRect, and maps it through a copy of the image matrix into view coordinates
 * (displayRect) for drawing and hit testing. initialize must run first, since it sets the matrix,
 * rectangles, paints and handle drawables that draw, computeHit and the motion methods read.
 * computeHit turns a touch point into edge flags, and handleMotion converts the drag delta into
 * image units and calls moveCropRect or growBy. Both keep the rectangle inside limitRect, refresh
 * displayRect and invalidate the view.
 */
package com.obdario.control.crop;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.makx.liv.R;

public class HighlightView {
    public View view;
    public boolean                    hidden;
    public Drawable                   widthHandle;
    public Drawable                   heightHandle;
    public Drawable                   rotateHandle;
    public boolean                    focused;
    public boolean                    circle              = false;
    public boolean                    fixedAspect         = false;
    /**
     * Bounds in image coordinates that growBy and moveCropRect keep cropRect inside.
     */
    public      RectF                      limitRect;
    /**
     * cropRect mapped through imageMatrix into view pixels; recomputed after every change to
     * cropRect.
     */
    public Rect                       displayRect;
    /**
     * Crop area in image coordinates. initialize stores the caller's RectF itself, so growBy and
     * moveCropRect change that same object.
     */
    public      RectF                      cropRect;
    public final       Paint                      dimPaintFocused     = new Paint();
    public final       Paint                      dimPaintUnfocused   = new Paint();
    public final       Paint                      borderPaint         = new Paint();
    /**
     * Copy made in initialize, so later changes to the caller's matrix do not reach displayRect.
     */
    public      Matrix                     imageMatrix;
    /**
     * Width over height of the crop rect at initialize; growBy uses it to keep the shape when
     * fixedAspect is set.
     */
    public      float                      aspectRatio;
    /**
     * Grow makes draw show the resize handles; setMode invalidates the view only when the mode
     * actually changes.
     */
    public      ModifyMode                 modifyMode          = ModifyMode.None;

    public enum ModifyMode {
        None, Move, Grow
    }

    public HighlightView(View ctx) {
        view = ctx;
    }

    /**
     * When unfocused, only a black outline is drawn. When focused, the area outside the crop shape
     * is dimmed by clipping the shape away with DIFFERENCE. The clip is restored before the border
     * is drawn so the border itself is not clipped, and in Grow mode the resize handles go on top.
     */
    public void draw(Canvas canvas) {
        if (hidden) {
            return;
        }
        canvas.save();
        Path path = new Path();
        if (!isFocused()) {
            borderPaint.setColor(Color.BLACK);
            canvas.drawRect(displayRect, borderPaint);
        } else {
            Rect viewDrawingRect = new Rect();
            view.getDrawingRect(viewDrawingRect);
            if (circle) {
                float width = displayRect.width();
                float height = displayRect.height();
                path.addCircle(displayRect.left + (width / 2), displayRect.top + (height / 2), width / 2, Path.Direction.CW);
                borderPaint.setColor(0xFFEF04D6);
            } else {
                path.addRect(new RectF(displayRect), Path.Direction.CW);
                borderPaint.setColor(0xFFFF8A00);
            }
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawRect(viewDrawingRect, isFocused() ? dimPaintFocused : dimPaintUnfocused);
            canvas.restore();
            canvas.drawPath(path, borderPaint);
            if (modifyMode == ModifyMode.Grow) {
                if (circle) {
                    int widthWidth = rotateHandle.getIntrinsicWidth();
                    int heightHeight = rotateHandle.getIntrinsicHeight();
                    // The handle sits on the circle at 45 degrees up and to the right: for a 200
                    // px wide circle the radius is 100 and cos(pi/4)*100 rounds to 71, so the
                    // handle is centered at (centerX+71, centerY-71).
                    int radius = (int) Math.round((Math.cos(Math.PI / 4D) * (displayRect.width() / 2D)));
                    int x = displayRect.left + (displayRect.width() / 2) + radius - widthWidth / 2;
                    int y = displayRect.top + (displayRect.height() / 2) - radius - heightHeight / 2;
                    rotateHandle.setBounds(x, y, x + rotateHandle.getIntrinsicWidth(), y + rotateHandle.getIntrinsicHeight());
                    rotateHandle.draw(canvas);
                } else {
                    // Each side handle is centered on the midpoint of its edge, with small pixel
                    // nudges to the edge positions.
                    int left = displayRect.left + 1;
                    int right = displayRect.right + 1;
                    int top = displayRect.top + 4;
                    int bottom = displayRect.bottom + 3;
                    int widthWidth = widthHandle.getIntrinsicWidth() / 2;
                    int widthHeight = widthHandle.getIntrinsicHeight() / 2;
                    int heightHeight = heightHandle.getIntrinsicHeight() / 2;
                    int heightWidth = heightHandle.getIntrinsicWidth() / 2;
                    int centerX = displayRect.left + (displayRect.right - displayRect.left) / 2;
                    int centerY = displayRect.top + (displayRect.bottom - displayRect.top) / 2;
                    widthHandle.setBounds(left - widthWidth, centerY - widthHeight, left + widthWidth, centerY + widthHeight);
                    widthHandle.draw(canvas);
                    widthHandle.setBounds(right - widthWidth, centerY - widthHeight, right + widthWidth, centerY + widthHeight);
                    widthHandle.draw(canvas);
                    heightHandle.setBounds(centerX - heightWidth, top - heightHeight, centerX + heightWidth, top + heightHeight);
                    heightHandle.draw(canvas);
                    heightHandle.setBounds(centerX - heightWidth, bottom - heightHeight, centerX + heightWidth, bottom + heightHeight);
                    heightHandle.draw(canvas);
                }
            }
        }
    }

    /**
     * Casting truncates each float edge toward zero, e.g. 10.9 becomes 10.
     */
    public Rect getCropRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    public final Rect computeDisplayRect() {
        RectF r = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        imageMatrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /**
     * Returns 1 for no hit; for a rectangle, 1 ORed with 2 left, 4 right, 8 top and 16 bottom for
     * edges within 20 px; or 32 for a touch inside that is away from the edges.
     */
    public int computeHit(float x, float y) {
        Rect r = computeDisplayRect();
        int retval = 1;
        // For a circle, the ring within 20 px of the radius counts as an edge and the dominant
        // axis picks one flag without the 1 bit, e.g. a touch straight above the center gives 8.
        // Anything inside the ring gives 32.
        if (circle) {
            float distX = x - r.centerX();
            float distY = y - r.centerY();
            int distanceFromCenter = (int) Math.sqrt(distX * distX + distY * distY);
            int radius = displayRect.width() / 2;
            if (Math.abs(distanceFromCenter - radius) <= 20.0F) {
                if (Math.abs(distY) > Math.abs(distX)) {
                    if (distY < 0) {
                        retval = 8;
                    } else {
                        retval = 16;
                    }
                } else {
                    if (distX < 0) {
                        retval = 2;
                    } else {
                        retval = 4;
                    }
                }
            } else if (distanceFromCenter < radius) {
                retval = 32;
            }
        } else {
            boolean verticalCheck = (y >= r.top - 20.0F) && (y < r.bottom + 20.0F);
            boolean horizCheck = (x >= r.left - 20.0F) && (x < r.right + 20.0F);
            // For r from (100,100) to (300,300), a touch at (110,200) is within 20 px of the left
            // edge and gives 1|2 = 3; at (105,95) both left and top match and give 11.
            if ((Math.abs(r.left - x) < 20.0F) && verticalCheck) {
                retval |= 2;
            }
            if ((Math.abs(r.right - x) < 20.0F) && verticalCheck) {
                retval |= 4;
            }
            if ((Math.abs(r.top - y) < 20.0F) && horizCheck) {
                retval |= 8;
            }
            if ((Math.abs(r.bottom - y) < 20.0F) && horizCheck) {
                retval |= 16;
            }
            if (retval == 1 && r.contains((int) x, (int) y)) {
                retval = 32;
            }
        }
        return retval;
    }

    public void handleMotion(int edge, float dx, float dy) {
        Rect r = computeDisplayRect();
        // Edge 1 means the touch hit nothing. Deltas are converted from view pixels to image units
        // by the crop size over its displayed size, e.g. a 400-unit crop shown 200 px wide turns a
        // 10 px drag into 20.
        if (edge == 1) {
            return;
        } else if (edge == 32) {
            float dx1 = dx * (cropRect.width() / r.width());
            float dy1 = dy * (cropRect.height() / r.height());
            moveCropRect(dx1, dy1);
        } else {
            // 6 is left|right and 24 is top|bottom, so an axis with no grabbed edge is frozen.
            // Left and top drags are negated so that moving those edges outward also grows the
            // rect, since growBy expands both sides equally.
            if ((edge & 6) == 0) {
                dx = 0;
            }
            if ((edge & 24) == 0) {
                dy = 0;
            }
            if ((edge & 2) != 0) {
                dx = -dx;
            }
            if ((edge & 8) != 0) {
                dy = -dy;
            }
            float dx1 = dx * (cropRect.width() / r.width());
            float dy1 = dy * (cropRect.height() / r.height());
            growBy(dx1, dy1);
        }
    }

    public boolean isFocused() {
        return focused;
    }

    public final void loadHandles() {
        Resources r = view.getResources();
        widthHandle = r.getDrawable(R.drawable.camera_crop_width);
        heightHandle = r.getDrawable(R.drawable.camera_crop_height);
        rotateHandle = r.getDrawable(R.drawable.indicator_autocrop);
    }

    public void setFocused(boolean f) {
        focused = f;
    }

    public void setMode(ModifyMode mode) {
        if (mode != modifyMode) {
            modifyMode = mode;
            view.invalidate();
        }
    }

    public void growBy(float dx, float dy) {
        float dx1 = dx;
        float dy1 = dy;

        // With a fixed aspect, the non-zero delta drives the other one, with width taking
        // priority, so the shape stays at aspectRatio.
        if (fixedAspect) {
            if (dx1 != 0) {
                dy1 = dx1 / aspectRatio;
            } else if (dy1 != 0) {
                dx1 = dy1 * aspectRatio;
            }
        }

        RectF r = new RectF(cropRect);

        // Growth is capped so the total size fits limitRect; e.g. width 100, limit 120 and dx 20
        // would give 140, so dx becomes 10 and the width becomes 120.
        if (dx1 > 0F && r.width() + 2 * dx1 > limitRect.width()) {
            dx1 = (limitRect.width() - r.width()) / 2F;
            if (fixedAspect) {
                dy1 = dx1 / aspectRatio;
            }
        }

        if (dy1 > 0F && r.height() + 2 * dy1 > limitRect.height()) {
            dy1 = (limitRect.height() - r.height()) / 2F;
            if (fixedAspect) {
                dx1 = dy1 * aspectRatio;
            }
        }

        // A negative inset grows each side by dx1 and dy1, so the width changes by 2*dx1.
        r.inset(-dx1, -dy1);

        // The minimum size is 25 units wide and, with a fixed aspect, 25/aspectRatio high; a rect
        // smaller than this is expanded symmetrically.
        final float widthCap = 25F;

        if (r.width() < widthCap) {
            r.inset(-(widthCap - r.width()) / 2F, 0F);
        }

        float heightCap = fixedAspect ? (widthCap / aspectRatio) : widthCap;
        if (r.height() < heightCap) {
            r.inset(0F, -(heightCap - r.height()) / 2F);
        }

        // Edges that overhang limitRect are shifted back inside without resizing.
        if (r.left < (limitRect.left)) {
            r.offset(limitRect.left - r.left, 0F);
        } else if (r.right > limitRect.right) {
            r.offset(-(r.right - limitRect.right), 0F);
        }

        if (r.top < (limitRect.top)) {
            r.offset(0F, limitRect.top - r.top);
        } else if (r.bottom > limitRect.bottom) {
            r.offset(0F, -(r.bottom - limitRect.bottom));
        }

        cropRect.set(r);
        displayRect = computeDisplayRect();
        view.invalidate();
    }

    public void moveCropRect(float dx, float dy) {
        // The old rect is kept so the invalidated area covers both positions, widened by 10 px on
        // each side.
        Rect oldDisplayRect = new Rect(displayRect);
        cropRect.offset(dx, dy);
        // The rect is first pushed right or down when past the left or top limit, then left or up
        // when past the right or bottom limit; if it is larger than the limit, the right and
        // bottom alignment wins.
        cropRect.offset(Math.max(0F, limitRect.left - cropRect.left), Math.max(0F, limitRect.top - cropRect.top));
        cropRect.offset(Math.min(0F, limitRect.right - cropRect.right), Math.min(0F, limitRect.bottom - cropRect.bottom));
        displayRect = computeDisplayRect();
        oldDisplayRect.union(displayRect);
        oldDisplayRect.inset(-10, -10);
        view.invalidate(oldDisplayRect);
    }

    public void initialize(Matrix m, Rect limitRect, RectF cropRect, boolean circle, boolean fixedAspect) {
        // A circle always keeps its aspect fixed.
        if (circle) {
            fixedAspect = true;
        }
        imageMatrix = new Matrix(m);
        this.cropRect = cropRect;
        this.limitRect = new RectF(limitRect);
        this.fixedAspect = fixedAspect;
        this.circle = circle;
        // aspectRatio comes from the initial crop rect and is not updated by later resizes.
        aspectRatio = this.cropRect.width() / this.cropRect.height();
        displayRect = computeDisplayRect();

        // Focused and unfocused dimming use the same half-transparent gray.
        dimPaintFocused.setARGB(125, 50, 50, 50);
        dimPaintUnfocused.setARGB(125, 50, 50, 50);

        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        modifyMode = ModifyMode.None;
        loadHandles();
    }

    /**
     * Call after cropRect or imageMatrix is changed from outside, so that drawing and hit testing
     * use the new position.
     */
    public void updateDisplayRect() {
        displayRect = computeDisplayRect();
    }
}
