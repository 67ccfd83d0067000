/*
 * A ProgressBar records each progress value as percentage text, such as 42 becoming "42%", and
 * keeps a white anti-aliased text paint. Drawing itself is left to ProgressBar.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyLiveProgress extends ProgressBar {

    public Paint paint;
    public String progressText;

    public MyLiveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Path();
        new Path();
        new Path();
        new Paint();
        new Paint();
        initPaint();
    }

    private void setText(int progress) {
        progressText = progress+"%";
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // Paint text size is in pixels, so this is 25 px on every screen density.
        paint.setTextSize(25);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // progressText keeps the raw argument, even where the base class limits the stored
        // progress to its range.
        setText(progress);
        super.setProgress(progress);
    }
}
