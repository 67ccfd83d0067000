/*
 * Fills a heart image with two scrolling cosine waves whose height follows a progress value from 0
 * to 100. Each frame draws the heart bitmap, then the back and front wave paths clipped to the
 * bitmap's rectangle. It then applies the mask bitmap with DST_IN inside an offscreen layer.
 * HeartTicker and setProgressPng both turn progress into a vertical offset and rebuild the paths.
 * The ticker reposts itself every delayTime ms while animating and visible, and initResources must
 * run before any path is built.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.misadex.DeviceUtils2;

/**
 * 心形水波进度视图
 */
public class WaveHeartView extends View {
    public Path frontWavePath = new Path();
    public Path backWavePath = new Path();
    public Path clipPath = new Path();
    public Paint bitmapPaint = null;
    public Paint frontPaint = new Paint();
    public Paint backPaint = new Paint();
    public int frontColor;
    public int backColor;
    public int delayTime = 40;
    public int progress;
    public int waveOffsetY;
    /**
     * Extra width, 30 dp, by which the closing edge of the wave path extends past the bitmap's
     * right side.
     */
    public int overflow = DeviceUtils2.dpToPx(ApplicationBase.instance, 30.0f);
    public float frontPhase = 0.0f;
    /**
     * Starts 4 rad ahead of frontPhase. Both phases advance by phaseStep, so the two waves keep
     * that offset as they scroll.
     */
    public float backPhase = 4.0f;
    public float phaseStep = 0.15f;
    public HeartTicker ticker;
    //裁剪的形状
    public Bitmap heartBitmap, maskBitmap;
    public final PorterDuffXfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public Paint maskPaint;
    public int bitmapWidth;
    public int bitmapHeight;
    public boolean animating = true;
    public String defaultColor = "#00ff00";
    public int frontResId = R.drawable.kxq_qmidu_aixin;
    public int backResId = R.drawable.kxq_qmidu_aixin_white;

    public WaveHeartView(Context context) {
        this(context, null);
    }

    public WaveHeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute indices: 0 and 1 are the colors (default white), 7 is progress (default 80), 2 and
     * 3 are the front and back drawables. Without attrs the colors and progress stay 0, and the
     * drawables keep their default resources.
     */
    public WaveHeartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WaveView, defStyle, 0);
            frontColor = array.getColor(0, Color.WHITE);
            backColor = array.getColor(1, Color.WHITE);
            progress = array.getInteger(7, 80);
            backResId = array.getResourceId(3, R.drawable.kxq_qmidu_aixin_white);
            frontResId = array.getResourceId(2, R.drawable.kxq_qmidu_aixin);
            array.recycle();
        }
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);
        animating = true;
        setProgress(progress);
        initResources();
    }

    /**
     * 推进前后两条波形的相位
     */
    private void getWaveOffset() {
        if (backPhase > Float.MAX_VALUE) {
            backPhase = 0.0f;
        } else {
            backPhase = backPhase + phaseStep;
        }
        if (frontPhase > Float.MAX_VALUE) {
            frontPhase = 0.0f;
        } else {
            frontPhase = frontPhase + phaseStep;
        }
    }

    /**
     * 构架波形的path
     */
    public final void buildPaths() {
        frontWavePath.reset();
        backWavePath.reset();
        getWaveOffset();
        // At progress 0 both paths become a zero-length segment on the bottom edge, so no wave is
        // filled.
        if (progress != 0) {
            frontWavePath.moveTo(0, heartBitmap.getHeight());
            // Samples every 17.5 px (x grows by 0.5 and is scaled by 35) until past bitmapHeight +
            // 17.5. The cosine advances 0.5 rad per sample, so one period spans about 220 px, and
            // y swings 15 px around waveOffsetY.
            for (float x = 0; x * 35 <= bitmapHeight + 17.5f; x += 0.5f) {
                float y = (float) (15 * Math.cos(frontPhase + x)) + waveOffsetY;
                frontWavePath.lineTo(x * 35, y);
            }
            // Closing at the bottom, overflow px beyond the bitmap's right side, lets the fill
            // cover the whole area under the curve.
            frontWavePath.lineTo(heartBitmap.getWidth() + overflow, heartBitmap.getHeight());

            backWavePath.moveTo(0, heartBitmap.getHeight());
            for (float x = 0; x * 35 <= bitmapHeight + 17.5f; x += 0.5f) {
                float y = (float) (15 * Math.cos(backPhase + x)) + waveOffsetY;
                backWavePath.lineTo(x * 35, y);
            }
            backWavePath.lineTo(heartBitmap.getWidth() + overflow, heartBitmap.getHeight());
        } else {
            frontWavePath.moveTo(heartBitmap.getHeight() / 2, heartBitmap.getHeight());
            frontWavePath.lineTo(heartBitmap.getHeight() / 2, heartBitmap.getHeight());
            backWavePath.moveTo(heartBitmap.getHeight() / 2, heartBitmap.getHeight());
            backWavePath.lineTo(heartBitmap.getHeight() / 2, heartBitmap.getHeight());
        }
    }


    public final void initResources() {
        frontPaint.setColor(frontColor);
        frontPaint.setAlpha(255);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setAntiAlias(true);

        backPaint.setColor(backColor);
        backPaint.setAlpha(255);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setAntiAlias(true);

        // Both bitmaps are decoded from resource ids chosen in the constructor. The heart's size
        // is cached for the clip rectangle and the sampling bound.
        heartBitmap = BitmapFactory.decodeResource(getResources(), frontResId);
        maskBitmap = BitmapFactory.decodeResource(getResources(), backResId);
        bitmapWidth = heartBitmap.getWidth();
        bitmapHeight = heartBitmap.getHeight();
    }

    public int getDelay_time() {
        return delayTime;
    }

    /**
     * 设置画波的频率
     * @param delay_time
     */
    public void setDelay_time(int delay_time) {
        this.delayTime = delay_time;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 设置进度
     * @param progress
     */
    public void setProgress(int progress) {
        // Only values above 100 are clamped. Negative values are kept and push the wave offset
        // below the bitmap.
        if (progress > 100) {
            this.progress = 100;
        } else {
            this.progress = progress;
        }
    }

    /**
     * 设置是否播放波浪动画
     * @param animating
     */
    public void setProgressPng(boolean animating) {
        // Runs when stopping or when the flag changes, so calling it with true while already
        // animating does nothing.
        if (!animating || this.animating != animating) {
            this.animating = animating;
            //计算 view的偏移量
            float offsetRate = 1.f - this.progress / 100.f;
                                int distance = (int) ((heartBitmap.getHeight()) * offsetRate);
            waveOffsetY = distance;
            // The paths are rebuilt and redrawn even when stopping, which leaves a still frame at
            // the current progress.
            buildPaths();
            invalidate();

            if (ticker != null) {
                removeCallbacks(ticker);
            }
            // ticker is null until the view is attached, so before that no frame is posted here.
            if (animating && ticker != null) {
                post(ticker);
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh ticker is created on every attach, and onDetachedFromWindow removes its pending
        // frames.
        ticker = new HeartTicker();
        if (animating && getVisibility() == View.VISIBLE) {
            removeCallbacks(ticker);
            post(ticker);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(ticker);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer confines the DST_IN mask to what this view draws, instead of cutting
        // into what is already on the canvas.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        clipPath.reset();
        if (heartBitmap != null) {
            canvas.drawBitmap(heartBitmap, 0, 0, bitmapPaint);
        }
        clipPath.addRect(0, 0, bitmapWidth, bitmapHeight, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawPath(backWavePath, backPaint);

        clipPath.addRect(0, 0, bitmapWidth, bitmapHeight, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawPath(frontWavePath, frontPaint);
        if (maskBitmap != null) {
            maskPaint.setXfermode(maskXfermode);
            // DST_IN keeps the drawn heart and waves only where the mask bitmap is opaque, scaled
            // by the mask's alpha.
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Frames are reposted on becoming visible only while animating. Any other change stops
        // them.
        if (animating) {
            if (visibility == View.VISIBLE) {
                removeCallbacks(ticker);
                post(ticker);
            } else {
                removeCallbacks(ticker);
            }
        } else {
            removeCallbacks(ticker);
        }
    }

    public class HeartTicker implements Runnable {
        @Override
        public void run() {
            synchronized (WaveHeartView.this) {
                if (animating) {
                    //计算 view的偏移量
                    float offsetRate = 1.f - progress / 100.f;
                    int distance = (int) ((heartBitmap.getHeight()) * offsetRate);
                    waveOffsetY = distance;
                    buildPaths();
                    invalidate();
                    // Once the view is not visible the chain ends, and setVisibility(VISIBLE)
                    // restarts it.
                    if (getVisibility() == View.VISIBLE) {
                        postDelayed(this, delayTime);
                    }
                }
            }
        }
    }

}
