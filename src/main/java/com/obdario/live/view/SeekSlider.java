/*
 * Draws a horizontal slider with a round thumb and an optional number label above it showing the
 * progress, and lets the user set progress by tapping or dragging. The track spans the width minus
 * the padding and minus labelOffset on each side. labelOffset, trackLength and the measured height
 * are recomputed whenever max, text size or thumb radius change, and trackLength also on a size
 * change. Touch input maps an x position to progress through moveThumbTo, while setProgress sets
 * it from code. Both notify ProgressChangeListener only when the value actually changes, and
 * fromUser tells the two apart. State survives recreation through a Bundle.
 */
package com.obdario.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

public class SeekSlider extends View {

    /**
     * Called only when progress changes. fromUser is true from touch and false from setProgress,
     * including the clamp done by setMax.
     */
    public interface ProgressChangeListener {
        void onProgressChanged(SeekSlider slider, int progress, boolean fromUser);
    }

    public int    progressLeftColor  = Color.parseColor("#FF004F"); // 进度左侧
    public int    progressRightColor = Color.parseColor("#44FFFFFF"); // 进度右侧
    public int    thumbColor         = Color.parseColor("#E8EFFF"); // 圆球
    public int    textColor          = Color.parseColor("#FFFFFF"); // 文字

    /**
     * Kept within 0..max by setProgress and moveThumbTo.
     */
    public int     progress        = 33;    // 当前进度（默认33）
    public int     max             = 100;   // 最大值
    public boolean showText        = true;  // 是否显示数字文本
    public boolean allowTrackClick = true;  // 是否允许点击轨道跳转

    public float strokeWidth; // 轨道粗细
    public float thumbRadius; // 滑块大小
    public float textHeight;
    public float textBottom;
    public float textGap;
    public float textSize;    // 文本大小
    /**
     * The inset from each padding edge, so the thumb and the label centred over it are not clipped
     * at either end; updateTextMetrics computes it.
     */
    public float labelOffset;   // 除掉左右padding部分，左右各加的宽度

    /**
     * Zero until onSizeChanged first runs; onDraw draws nothing while it is not positive.
     */
    public float trackLength;

    public ProgressChangeListener progressListener;


    public Paint paint;

    public SeekSlider(Context context) {
        this(context, null);
    }

    public SeekSlider(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekSlider(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    /**
     * touchDownX is where the press began. dragging turns true once the finger has moved more than
     * touchSlop pixels horizontally from it.
     */
    public int    touchSlop;
    public float  touchDownX;
    public boolean dragging;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled slider returns false, so it does not handle the touch and no progress
        // changes.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            // With track clicks allowed, the thumb jumps to the press point at once. Returning
            // true keeps the later move and up events coming here.
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                dragging = false;
                if (allowTrackClick) {
                    moveThumbTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Past the slop, the parent is asked not to intercept, so a scrolling container
                // does not take over the horizontal drag.
                if (!dragging && Math.abs(event.getX() - touchDownX) > touchSlop) {
                    dragging = true;
                    // 拦住滑动事件
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Without track clicks, moves within the slop leave the thumb in place. Once
                // dragging starts, the thumb follows the finger either way.
                if (dragging || allowTrackClick) {
                    moveThumbTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            // The parent may intercept again once the gesture ends or is cancelled.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Clamps x into the track, then scales its distance from the start. For example, with
     * trackLength 200 and max 100, x at start + 101 gives 101 / 200 * 100 = 50.5, which rounds to
     * 51. Points left of the track give 0 and points right of it give max.
     */
    public final void moveThumbTo(float x) {
        float start = getPaddingLeft() + labelOffset;
        float clamp = Math.max(start, Math.min(x, start + trackLength));
        int newProgress = Math.round((clamp - start) / trackLength * max);
        if (newProgress != progress) {
            progress = newProgress;
            if (progressListener != null) {
                progressListener.onProgressChanged(this, newProgress, true);
            }
            invalidate();
        }
    }

    /**
     * paint must exist and thumbRadius must be set before updateTextMetrics, which measures with
     * the paint and compares against the radius. The defaults are a 2 dp stroke, a 10 dp thumb
     * radius, a 3 dp gap and 14 sp text.
     */
    public final void initDimensions() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        float density = getContext().getResources().getDisplayMetrics().density;
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        strokeWidth = 2 * density;
        thumbRadius = 10 * density;
        textSize = 14 * scaledDensity;
        textGap = 3 * density;
        updateTextMetrics();
    }

    public final void updateTrackLength() {
        float paddingStart = getPaddingLeft() + labelOffset;
        float paddingEnd = getPaddingRight() + labelOffset;
        // Both sides are inset by labelOffset, so the track is the width minus both paddings and
        // twice labelOffset.
        trackLength = getWidth() - paddingStart - paddingEnd;
    }

    public final void updateTextMetrics() {
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // textHeight spans the font's top to bottom. labelOffset is the larger of the thumb radius
        // and half the width of the label for max, plus 2 px.
        textBottom = metrics.bottom;
        textHeight = textBottom - metrics.top;
        float textOffset = paint.measureText(String.valueOf(max)) / 2f;
        labelOffset = Math.max(thumbRadius, textOffset + 2);
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getThumbRadius() {
        return thumbRadius;
    }

    public boolean isAllowTrackClick() {
        return allowTrackClick;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until the view has a usable width.
        if (trackLength <= 0) return;
        float start = getPaddingLeft() + labelOffset;
        float end = start + trackLength;
        // The thumb's x is the progress fraction of the track, measured from its start. For
        // progress 33 of 100 on a 200 px track, it lies 66 px from the start.
        float progressX = (float) progress / max * trackLength + start;
        float progressLineHeight = thumbRadius * 2;
        float progressHeight = progressLineHeight;
        if (showText) {
            progressHeight += textHeight + textGap;
        }
        // Centres the block made of the thumb diameter plus the optional label inside the padded
        // height, and puts y at the thumb centre, one radius above the block's bottom. With height
        // 100, no padding, radius 10 and a block of 40, the block spans 30 to 70 and y is 60.
        float y = getHeight() - getPaddingBottom() - thumbRadius - (getHeight() - getPaddingTop() - getPaddingBottom() - progressHeight) / 2;
        paint.setAlpha(0xFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // When disabled, each colour keeps its RGB but has its alpha scaled down, by a different
        // factor for each part.
        paint.setColor(isEnabled() ? progressRightColor : scaleAlpha(progressRightColor, 0.35f));
        canvas.drawLine(start, y, end, y, paint);
        // The filled left part is drawn over the full track, and only when progress is above zero.
        if (progress > 0) {
            paint.setColor(isEnabled() ? progressLeftColor : scaleAlpha(progressLeftColor, 0.47f));
            canvas.drawLine(start, y, progressX, y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setColor(isEnabled() ? thumbColor : scaleAlpha(thumbColor, 0.58f));
        canvas.drawCircle(progressX, y, thumbRadius, paint);
        if (showText) {
            paint.setColor(isEnabled() ? textColor : scaleAlpha(textColor, 0.39f));
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The baseline is placed so the text's bottom sits textGap above the thumb's top.
            canvas.drawText(String.valueOf(progress), progressX, y - thumbRadius - textGap - textBottom, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width always takes the spec size, whatever its mode.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        float progressHeight = thumbRadius * 2;
        if (showText) {
            progressHeight += textHeight + textGap;
        }
        int contentHeight = (int) (progressHeight + getPaddingTop() + getPaddingBottom());
        int height;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY uses the given height, AT_MOST uses the content height capped by the limit, and
        // UNSPECIFIED uses the content height.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightVal;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(contentHeight, heightVal);
        } else {
            height = contentHeight;
        }
        setMeasuredDimension(maxWidth, height);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked; any other state goes straight to the superclass. The keys
        // must match those written in onSaveInstanceState.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            this.progress = bundle.getInt("p");
            this.max = bundle.getInt("max");
            this.showText = bundle.getBoolean("show");
            this.allowTrackClick = bundle.getBoolean("trackClick");
            this.textSize = bundle.getFloat("size");
            this.thumbRadius = bundle.getFloat("rad");
            super.onRestoreInstanceState(bundle.getParcelable("super"));
            // Metrics and track length are recomputed because labelOffset depends on the restored
            // max, text size and thumb radius.
            updateTextMetrics();
            updateTrackLength();
            requestLayout();
            invalidate();
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("p", this.progress);
        state.putInt("max", this.max);
        state.putBoolean("show", this.showText);
        state.putBoolean("trackClick", this.allowTrackClick);
        state.putFloat("size", this.textSize);
        state.putFloat("rad", this.thumbRadius);
        return state;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTrackLength();
    }

    public void setAllowTrackClick(boolean flag) {
        this.allowTrackClick = flag;
    }

    public void setMax(int max) {
        // A floor of 1 keeps the division by max in onDraw and the scaling in moveThumbTo working
        // on a positive max. A larger max can widen labelOffset, so the metrics and track length
        // are recomputed.
        this.max = Math.max(1, max);
        updateTextMetrics();
        updateTrackLength();
        // Progress above the new max is cut down through setProgress, which notifies the listener
        // with fromUser false; otherwise the view only redraws.
        if (this.progress > this.max) {
            setProgress(this.max);
        } else {
            invalidate();
        }
    }

    public void setOnProgressChangeListener(ProgressChangeListener listener) {
        this.progressListener = listener;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max before comparing, so out-of-range values settle on the nearest end,
        // and a repeated equal value neither redraws nor notifies.
        progress = Math.max(0, Math.min(progress, max));
        if (this.progress != progress) {
            this.progress = progress;
            if (progressListener != null) {
                progressListener.onProgressChanged(this, progress, false);
            }
            invalidate();
        }
    }

    public void setProgressLeftColor(int progressLeftColor) {
        this.progressLeftColor = progressLeftColor;
        invalidate();
    }

    public void setProgressRightColor(int progressRightColor) {
        this.progressRightColor = progressRightColor;
        invalidate();
    }

    public void setShowText(boolean showText) {
        // Showing or hiding the label changes the measured height, hence the relayout.
        if (this.showText != showText) {
            this.showText = showText;
            requestLayout();
            invalidate();
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(float textSizeDp) {
        // The value is multiplied by scaledDensity, so it follows the user's font scale. A new
        // size can change labelOffset and the height.
        this.textSize = textSizeDp * getContext().getResources().getDisplayMetrics().scaledDensity;
        updateTextMetrics();
        updateTrackLength();
        requestLayout();
        invalidate();
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
        invalidate();
    }

    public void setThumbRadius(float radiusDp) {
        // Multiplied by density. A new radius can change labelOffset and the measured height.
        this.thumbRadius = radiusDp * getContext().getResources().getDisplayMetrics().density;
        updateTextMetrics();
        updateTrackLength();
        requestLayout();
        invalidate();
    }

    public final int scaleAlpha(int color, float scale) {
        // The unsigned shift gives alpha as 0..255 without sign extension. The scaled alpha is
        // truncated, so 255 * 0.5 = 127.5 becomes 127, and it is put back over the unchanged RGB.
        int a = color >>> 24;
        int rgb = color & 0xFFFFFF;
        int newA = (int) (a * scale);
        return (newA << 24) | rgb;
    }

}
