/*
 * Draws five stacked, translucent cosine-wave fills in one color. Each fill rises from the bottom
 * of the view to a water level given as a percentage of the height. setLevel stores the height and
 * level and flattens the amplitude. setAmplitude then rebuilds all five paths with the new
 * amplitude, advancing the shared phase so that repeated calls move the waves. onDraw only paints
 * the paths last built, and onMeasure reports the stored width and height instead of the parent's
 * specs.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.makx.liv.R;

public class WaveViewSquare2 extends View {
    public WaveTicker ticker;
    public float percent;
    /**
     * Pixel y of the water surface, measured from the top; every wave oscillates around it.
     */
    public int waterLevelY;
    public Path waterPath1 = new Path();
    public Path waterPath2 = new Path();
    public Path waterPath3 = new Path();
    public Path waterPath4 = new Path();
    public Path waterPath5 = new Path();

    public Paint textPaint = new Paint();
    public int viewHeight=0;
    public int viewWidth=0;
    public Path clipPath = new Path();
    public Paint paint1 = new Paint();// 形状的画笔
    public Paint paint2 = new Paint();// 形状的画笔
    public Paint paint3 = new Paint();// 形状的画笔
    public Paint paint4 = new Paint();// 形状的画笔
    public Paint paint5 = new Paint();// 形状的画笔
    /**
     * Pixels per unit of the cosine argument; with the 0.3 step in buildPaths, points are 36 px
     * apart.
     */
    public int spaceX = 120;
    /**
     * Starts at 50, but setLevel sets it to 0, so the waves stay flat until setAmplitude is
     * called.
     */
    public float A = 50f;// 纵坐标最大值
    /**
     * One sample step in pixels (0.3 × 120 = 36), computed from spaceX's initial value; the path
     * loop runs this far past the right edge.
     */
    public final float maxX = spaceX*0.3f;
    /**
     * Cosine phase in radians, advanced by dphase on each buildPaths call.
     */
    public float phase = 8;
    public float dphase = 0.15f;
    public int waveColor;


    public WaveViewSquare2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveViewSquare2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 gives the wave color and index 7 the starting percent (default 50); the other
        // reads below discard their results.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.obdario.R.styleable.WaveView, defStyleAttr, 0);
        this.waveColor = typedArray.getColor(0, Color.BLACK);
        typedArray.getColor(1, Color.BLACK);
        this.percent = typedArray.getFloat(7, 50f);
        typedArray.getResourceId(2, R.drawable.ms_lt_call);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(Color.argb(127, 255,255,255));;
        this.textPaint.setTextSize(22);
        // Before layout, getHeight() normally returns 0, so the first level is computed against
        // that height until setLevel is called again.
        this.viewHeight = getHeight();
        this.setLevel(viewHeight, percent);
        // Must run after waveColor is read, since each paint copies the color when it is set up.
        this.initPaints(context);

    }

    /**
     * 初始化画笔
     */
    public final void initPaints(Context context) {

        // setAlpha replaces the color's own alpha, giving the five layers 50, 40, 30, 20 and 10
        // out of 255.
        paint1.setColor(waveColor);
        paint1.setAlpha(50);
        paint1.setStyle(Paint.Style.FILL);
        paint1.setAntiAlias(true);

        paint2.setColor(waveColor);
        paint2.setAlpha(40);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setAntiAlias(true);

        paint3.setColor(waveColor);
        paint3.setAlpha(30);
        paint3.setStyle(Paint.Style.FILL);
        paint3.setAntiAlias(true);

        paint4.setColor(waveColor);
        paint4.setAlpha(20);
        paint4.setStyle(Paint.Style.FILL);
        paint4.setAntiAlias(true);

        paint5.setColor(waveColor);
        paint5.setAlpha(10);
        paint5.setStyle(Paint.Style.FILL);
        paint5.setAntiAlias(true);

        // The width comes from the default display rather than this view's layout, so the paths
        // span the full screen width.
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        viewWidth = wm.getDefaultDisplay().getWidth();
    }

    public class WaveTicker implements Runnable {
        public WaveTicker() {
        }

        @Override
        public void run() {
        }
    }

    public final void buildPaths() {
        waterPath1.reset();
        waterPath2.reset();
        waterPath3.reset();
        waterPath4.reset();
        waterPath5.reset();


        // Each rebuild moves the phase forward 0.15 rad, which is what makes successive calls
        // drift the waves sideways.
        getWaveOffset();
        float y1s;
        // Starting at the bottom-left makes the filled shape cover everything below the wave.
        waterPath1.moveTo(0, viewHeight);
        waterPath2.moveTo(0, viewHeight);
        waterPath3.moveTo(0, viewHeight);
        waterPath4.moveTo(0, viewHeight);
        waterPath5.moveTo(0, viewHeight);
        // 在x轴正方向 ，依次获取偏移点
        // 此处是曲线实现的关键点 ， 依次得到不同的Y值
        // 当曲线超出屏幕宽度时，结束坐标集合,这样一个完整的正弦波形成了
        for (float x = 0;x*spaceX <= viewWidth + maxX; x += 0.3f) {
            // The layers share one waterline but have amplitudes from A/5 up to A (10 to 50 px
            // when A is 50) and phase offsets of −8, −6, −4, −2 and 0 rad.
            y1s = (float) (A / 5 * 1 * Math.cos(phase + x - 8));
            waterPath1.lineTo(x*spaceX, y1s + waterLevelY);
            y1s = (float) (A / 5 * 2 * Math.cos(phase + x - 6));
            waterPath2.lineTo(x*spaceX, y1s + waterLevelY);
            y1s = (float) (A / 5 * 3 * Math.cos(phase + x - 4));
            waterPath3.lineTo(x*spaceX, y1s + waterLevelY);
            y1s = (float) (A / 5 * 4 * Math.cos(phase + x - 2));
            waterPath4.lineTo(x*spaceX, y1s + waterLevelY);
            y1s = (float) (A * Math.cos(phase + x));
            waterPath5.lineTo(x*spaceX, y1s + waterLevelY);
        }

        // With the fill style, each path is closed back to its start at the bottom-left when
        // drawn.
        waterPath1.lineTo(viewWidth, viewHeight); // 封闭曲线
        waterPath2.lineTo(viewWidth, viewHeight);
        waterPath3.lineTo(viewWidth, viewHeight);
        waterPath4.lineTo(viewWidth, viewHeight);
        waterPath5.lineTo(viewWidth, viewHeight);
    }

    /**
     * 动画效果
     */
    private void getWaveOffset() {
        if (phase > Float.MAX_VALUE) {
            phase = 0;
        } else {
            phase = phase + dphase;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(ticker);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paths are painted in order of growing amplitude, so the tallest and faintest layer
        // ends up on top.
        canvas.drawPath(waterPath1, paint1);
        canvas.drawPath(waterPath2, paint2);
        canvas.drawPath(waterPath3, paint3);
        canvas.drawPath(waterPath4, paint4);
        canvas.drawPath(waterPath5, paint5);

        // save and restore confine the clip below to this block.
        canvas.save();

        clipPath.reset();
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        canvas.clipPath(clipPath, Region.Op.INTERSECT);

        canvas.drawPath(waterPath1, paint1);
        canvas.drawPath(waterPath2, paint2);
        canvas.drawPath(waterPath3, paint3);
        canvas.drawPath(waterPath4, paint4);
        canvas.drawPath(waterPath5, paint5);

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        // Both measure specs are ignored, so the view is as wide as the display and as tall as
        // viewHeight.
        this.setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Recomputes the waterline from the stored percent (height 200 at 75 percent gives y = 50),
     * rebuilds the paths and requests a redraw. setLevel must run first so that viewHeight is set.
     */
    public void setAmplitude(float amplitude){
        A = amplitude;
        waterLevelY = (int) (viewHeight * (1.0F - this.percent / 100.0F));
        buildPaths();
        invalidate();
    }


    /**
     * Stores the height and level and zeroes A without rebuilding the paths, so a new level only
     * appears after the next setAmplitude.
     */
    public void setLevel(float viewHeight, float levelPercent) {
        this.percent = levelPercent;
        if (this.percent > 100.0F) {
            this.percent = 100.0F;
        }
        // Height 200 at 50 percent gives waterLevelY 100; higher percentages move the line up.
        waterLevelY = (int) (viewHeight * (1.0F - levelPercent / 100.0F));

        this.viewHeight = (int) viewHeight;

        A = 0f;
        invalidate();
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public WaveViewSquare2.SavedState createFromParcel(Parcel parcel) {
                return new WaveViewSquare2.SavedState(parcel);
            }

            @Override
            public WaveViewSquare2.SavedState[] newArray(int size) {
                return new WaveViewSquare2.SavedState[size];
            }
        };
        /**
         * The fields are written and read back in the same order, float then int, so the two
         * methods must stay in step.
         */
        public float savedPercent;
        public int savedInt;

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeFloat(this.savedPercent);
            parcel.writeInt(this.savedInt);
        }

        private SavedState(Parcel parcel) {
            super(parcel);
            this.savedPercent = parcel.readFloat();
            this.savedInt = parcel.readInt();
        }

    }
}
