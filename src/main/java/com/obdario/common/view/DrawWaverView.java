/*
 * Draws waveCount sine curves across the view, each pinched to the vertical centre at both ends,
 * as a waveform display. initPaints builds one Paint per curve: the first is opaque and uses the
 * wider stroke, the others are translucent with the thinner one. onSizeChanged stores the size and
 * sets the amplitude to half the height, and onDraw rebuilds the shared path for each curve in
 * turn with that curve's paint and scale.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.makx.liv.R;

import java.util.ArrayList;

public class DrawWaverView extends View {
    public int waveCount = 5;//波纹条数
    public float frequency = 1.2f;//频率
    public Path path;
    public ArrayList<Paint> paints = new ArrayList<>();

    /**
     * Horizontal distance in pixels between path points; smaller values make smoother curves with
     * more points.
     */
    public float step = 1;

    public int viewWidth = 0;//自定义view的宽
    public int viewHeight = 0;//自定义view的高
    /**
     * Added to every curve's sine argument, which shifts all curves sideways together.
     */
    public float phase = 0;
    public float amplitude = 0;//振幅
    public float halfWidth = 0;//宽除以2
    /**
     * Multiplies each curve's height. With a view 200 px high, amplitude is 100, so curve 0 peaks
     * at 1.0 × 0.01 × 100 = 1 px.
     */
    public float baseScale = 0.01f;

    /**
     * Makes onDraw return at once if it is entered while a draw is in progress.
     */
    public boolean isDrawing = false;//防止重画

    public DrawWaverView(Context context) {
        this(context, null);
    }

    public DrawWaverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        Resources resources = getResources();
        String[] colors = new String[] { "#ff6418" };
        for (int i = 0; i < waveCount; i++) {
            // Only index 0 of colors is read. For curve i > 0, alpha is scale × 0.6 × 255. For
            // example, i=1 gives temp 0.8, scale 0.8667 and alpha 132, and i=4 gives scale 0.4667
            // and alpha 71.
            float temp = 1 - (float) i / waveCount;
            float scale = Math.min(1, temp / 3 * 2 + 1 / 3f);

            if (i == 0) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.parseColor(colors[i]));
                paint.setStrokeWidth(resources.getDimension(R.dimen.waver_width));
                paint.setStyle(Paint.Style.STROKE);
                paints.add(paint);
            } else {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                int alpha = (int) (scale * 1f * .6 * 255);
                Log.v("Color", alpha + "");
                paint.setColor(Color.parseColor(colors[0]));
                paint.setAlpha(alpha);
                paint.setStrokeWidth(resources.getDimension(R.dimen.waver_width_min));
                paint.setStyle(Paint.Style.STROKE);
                paints.add(paint);
            }
        }
        this.path = new Path();

    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.isDrawing) {
            return;
        } else {
            isDrawing = true;
        }
        for (int i = 0; i < waveCount; i++) {
            float temp = 1 - (float) i / waveCount;
            // Curves get 1.0, 0.7, 0.4 and 0.1 times baseScale for i = 0 to 3, and i = 4 gives
            // -0.2, so that curve is drawn inverted.
            float scale = (temp * 1.5f - 0.5f) * baseScale;
            this.path.reset();
            // The bound of viewWidth + step lets the last point reach the right edge.
            for (float x = 0; x < viewWidth + step; x += step) {
                // 两端收窄的正弦曲线，以视图中线为基线
                double y = (-Math.pow((x / halfWidth - 1), 2) + 1) * amplitude * scale
                    * Math.sin(x / viewWidth * 6.282 * frequency + phase)
                    + viewHeight / 2d;
                // The first point starts the path, and later points join it with straight
                // segments.
                if (x == 0) {
                    this.path.moveTo(x, (float) y);
                } else {
                    this.path.lineTo(x, (float) y);
                }
            }
            Paint paint = paints.get(i);
            canvas.drawPath(this.path, paint);
        }
        isDrawing = false;
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.halfWidth = w / 2f;
        this.amplitude = h / 2f;
        Log.v("Waver", "width=" + viewWidth);
    }

}
