/*
 * An ImageView that draws its drawable scaled and centred, cuts it to a circle, and can draw a
 * filled arc with a caption across the bottom. onDraw draws the drawable into an offscreen layer,
 * then composites the white circle from createMaskBitmap with DST_IN, so only pixels under the
 * circle stay. After that it restores the layer. The same paint is used for the mask and for the
 * arc and text, so its xfermode is cleared between the two. setRadiusScale and setScaleRatio
 * invalidate the view; the arc and text setters wait for the next redraw.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obdario.control.tools.AppLogs;
import com.misadex.TextUtil2;

public class CircleImageView extends ImageView {
    public PorterDuffXfermode xfermode;
    public Paint paint;
    public float radiusScale = 1f;
    public float scale = 1f;
    public boolean arcShow = false;
    public String arcColor = "#00000000";
    public String textColor = "#00000000";
    public String text = "";
    public float textSize = 14f;


    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_IN keeps destination pixels only where the source is opaque, so the opaque circle
        // keeps the drawable and the clear corners erase it.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        initPaint(context, attrs, defStyleAttr);
    }

    /**
     * A new view-sized bitmap is made on each draw. The circle sits at the centre with radius half
     * the width times radiusScale, for example radius 100 at (100,50) for a 200x100 view.
     */
    public Bitmap createMaskBitmap() {
        // 生成位图
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // 定义遮罩层
        Canvas canvas = new Canvas(bitmap);
        Paint p;
        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.parseColor("#ffffff"));
        float x = getWidth() / 2;
        float y = getHeight() / 2;
        float radius = (1 == radiusScale) ? (x) : (x * radiusScale);
        canvas.drawCircle(x, y, radius, p);
        return bitmap;
    }

    /**
     * Initialize paint
     */
    public final void initPaint(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Scale the radius of the circular mask
     *
     * @param radiusScale factor applied to half the view width
     */
    public void setRadiusScale(float radiusScale) {
        this.radiusScale = radiusScale;
        invalidate();
    }

    /** Scales the fitted drawable by ratio (1 = fit inside the view), e.g. 1.4 to fill past the circle. */
    public void setScaleRatio(float ratio) {
        this.scale = ratio;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        try {
            paint.setXfermode(xfermode);
        /*
         * Compute the scale and center the image
         */
            int dInWidth = drawable.getIntrinsicWidth();
            int dInHeight = drawable.getIntrinsicHeight();
            int canvasWidth = getWidth();
            int canvasHeight = getHeight();
            // A 100x50 drawable in a 200x200 view gives ratios 2 and 4. The minimum, 2, gives
            // 200x100 bounds at dx 0 and dy 50. A scale of 1.4 gives 280x140 at dx -40 and dy 30.
            float ratioWidth = canvasWidth / (float) dInWidth;
            float ratioHeight = canvasHeight / (float) dInHeight;
            float ratio = Math.min(ratioWidth, ratioHeight) * scale;

            int dWidth = Float.valueOf(dInWidth * ratio).intValue();
            int dx = Float.valueOf((canvasWidth - dInWidth * ratio) * 0.5f).intValue();
            int dHeight = Float.valueOf(dInHeight * ratio).intValue();
            int dy = Float.valueOf((canvasHeight - dInHeight * ratio) * 0.5f).intValue();

            // The offscreen layer limits the DST_IN mask to the drawable, so whatever is already
            // on the view's canvas is not erased.
            int sc = canvas.saveLayer(0, 0, canvasWidth, canvasHeight,null
                    , Canvas.ALL_SAVE_FLAG);
            drawable.setBounds(dx, dy, dx + dWidth, dy + dHeight);
            drawable.draw(canvas);
            canvas.drawBitmap(createMaskBitmap(), 0f, 0f, paint);//对画布剪裁
            canvas.restoreToCount(sc);
            // The xfermode is cleared so that the arc and text draw normally rather than as a
            // mask.
            paint.setXfermode(null);

            if (arcShow) {
                RectF rectCir = new RectF(0 + 0, 0 + 0, this.getWidth() - 0, this.getHeight() - 0);
                paint.setColor(Color.parseColor(arcColor));
                // The bounds are the whole view. The arc starts at 30 degrees and sweeps 120
                // degrees clockwise from three o'clock, and with useCenter false it fills the
                // bottom segment cut off by the chord.
                canvas.drawArc(rectCir, 180 / 6, 360 / 3, false, paint);

                if (!TextUtil2.isBlankOrNull(text)) {
                    paint.setColor(Color.parseColor(textColor));
                    paint.setTextSize(textSize);
                    // cos 60° times half the width is a quarter of the width, for example 50 for a
                    // 200-wide view. This matches the height of that bottom segment on a circle.
                    double joB = Math.cos(Math.PI / 3) * ((getWidth()) / 2);
                    int jo = (int) joB;

                    Rect rect = new Rect();
                    paint.getTextBounds(text, 0, text.length(), rect);

                    Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                    // This centres the text vertically in a band jo tall; adding height minus jo
                    // then moves the band to the bottom of the view.
                    int baseline = ((jo - fontMetrics.bottom + fontMetrics.top) / 2) - fontMetrics.top;
                    canvas.drawText(text, (getMeasuredWidth() / 2) - (rect.width() / 2), baseline + (this.getHeight() - jo), paint);
                }
            }
        } catch (Exception e) {
            AppLogs.e("Morgan", "Attempting to draw with recycled bitmap. View ID = ");
        }
    }

    /**
     * This setter and the ones below only store values, which are read and parsed on the next
     * onDraw.
     */
    public void setArcColor(String arcColor) {
        this.arcColor = arcColor;
    }

    public void setArcShow(boolean arcShow) {
        this.arcShow = arcShow;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
