/*
 * Animates a water fill that rises toward a level set by minProgress and maxProgress, then blends
 * the view's background image over it. A Handler invalidates the view every refreshDelay ms. Each
 * onDraw builds a new bitmap of the measured size that holds the wave, which scrolls sideways by
 * offsetX and eases vertically by waveY. The background, scaled to that size, is multiplied over
 * the wave. A background must be set when the view is constructed, otherwise the constructor
 * throws.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class WaveProgressView extends View {

    public      int viewWidth;            //控件的宽度
    public      int viewHeight;           //view的高度
    public      Path wavePath;            //波浪路径
    public      Paint wavePaint;          //绘制波浪的画笔
    public      Paint textPaint;          //绘制文字的画笔
    public      Bitmap sourceBitmap;      //原始图片
    public      float waveAmplitude = 20; //波浪峰值
    public      float waveLength = 100;   //波浪w宽度
    public      float waveY;              //波浪初始Y轴位置
    public      String waveColor = "#03B7BE";//波浪色值
    public      int waveSpeed = 30;        //波浪速度
    public      String text = "";          //需要绘制的文字
    public      String textColor = "#FFFFFF";//加载进度的文字颜色
    public      int textSize = 41;           //加载进度的文字字号
    public      int maxProgress = 100;       //进度的最大值
    public      int minProgress = 0;     //进度的最小值
    public      float offsetX = 0;         //波浪X方向的偏移量
    public      int refreshDelay = 10;     //刷新延迟时间（毫秒）
    public      boolean instantFill = false; //为 true 时波浪位置在目标位置之上也会逐步移向目标位置，否则只会逐步上升
    /**
     * Created without a Looper, so it runs on the thread that constructs the view. Message 1911
     * invalidates the view and then requeues itself, which forms the refresh loop.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1911) {
                WaveProgressView.this.invalidate();
                sendEmptyMessageDelayed(1911, refreshDelay);
            }
        }
    };

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化画笔
        initPaints();
    }

    public final void initPaints() {
        Drawable drawable = getBackground();
        if (drawable == null) {
            // The background supplies the image that the wave is multiplied with.
            throw new IllegalArgumentException(String.format("background is null."));
        }
        sourceBitmap = toBitmap(drawable);
        wavePath = new Path();

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Starts the refresh loop 100 ms after construction. onAttachedToWindow queues another
        // only if none is pending.
        refreshHandler.sendEmptyMessageDelayed(1911, 100);
    }

    public final Bitmap createWaveBitmap() {
        wavePaint.setColor(Color.parseColor(waveColor));
        textPaint.setColor(Color.parseColor(textColor));
        textPaint.setTextSize(textSize);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Integer arithmetic, so maxProgress must not be 0. Example: height 500, min 40 and max
        // 100 give 500 * 60 / 100 = 300 px. With min 0 the target is the bottom edge.
        float endProgress = viewHeight * (maxProgress - minProgress) / maxProgress;
        if (instantFill || waveY > endProgress) {
            // Moves a tenth of the remaining distance each frame: from 500 toward 300 it goes to
            // 480, then 462, slowing as it nears the target.
            waveY -= (waveY - endProgress) / 10;
        }
        wavePath.reset();
        wavePath.moveTo(0 - offsetX, waveY);
        // Example: width 1000 and waveLength 100 give 1000 / 400 + 2 = 4 passes, each drawing a
        // crest and a trough 4 * waveLength wide.
        int waveCount = viewWidth / ((int) waveLength * 4) + 2;
        int index = 0;
        for (int j = 0; j < waveCount; j++) {
            // Crest: the control point sits waveAmplitude above waveY and the segment spans two
            // waveLengths. The next quadTo mirrors it below as a trough.
            wavePath.quadTo((index + 1) * waveLength - offsetX, waveY - waveAmplitude, waveLength * (index + 2) - offsetX, waveY);
            wavePath.quadTo((index + 3) * waveLength - offsetX, waveY + waveAmplitude, waveLength * (index + 4) - offsetX, waveY);
            index += 4;
        }
        // Scrolls waveLength / waveSpeed px per frame, about 3.33 with the defaults. The modulo by
        // 4 * waveLength, one crest plus one trough, wraps without a visible jump.
        offsetX += waveLength / waveSpeed;
        offsetX %= waveLength * 4;

        // Closing down the right edge and along the bottom makes the fill cover everything below
        // the wave.
        wavePath.lineTo(viewWidth, viewHeight);
        wavePath.lineTo(0, viewHeight);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        // Stretched to the current view size so the blend covers the whole bitmap. The field is
        // replaced with the scaled copy.
        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, viewWidth, viewHeight, false);
        // MULTIPLY keeps output only where both the wave and the image have alpha and tints the
        // image with the wave color, so the image appears only inside the filled area.
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.MULTIPLY));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        return bitmap;
    }

    public final Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable hands back its own bitmap. Other drawables are rendered at their
        // intrinsic size (at least 1 px), and running out of memory yields null.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bitmap = bd.getBitmap();
        } else {
            try {
                bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
                if (bitmap != null) {
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
            } catch (OutOfMemoryError ignored) {
            }
        }
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // sourceBitmap is null when toBitmap could not produce one, and then nothing is drawn.
        if (sourceBitmap != null) {
            canvas.drawBitmap(createWaveBitmap(), 0, 0, null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Each measure pass resets the fill to the bottom, so the rise starts over from empty.
        waveY = viewHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!refreshHandler.hasMessages(1911)) {
            refreshHandler.sendEmptyMessageDelayed(1911, refreshDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the refresh loop so the Handler no longer invalidates a detached view.
        refreshHandler.removeMessages(1911);
        super.onDetachedFromWindow();
    }

    public void setMaxProgress(int maxProgress) {
        // Takes effect on the next frame through the target height.
        this.maxProgress = maxProgress;
    }

    public void setWaveColor(String newWaveColor) {
        waveColor = newWaveColor;
    }

    public void setWaveSpeed(int newWaveSpeed) {
        waveSpeed = newWaveSpeed;
    }


}
