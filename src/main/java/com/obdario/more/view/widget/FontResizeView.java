/*
 * Draws a discrete slider for choosing a font size: a horizontal track line, one dot with a text
 * label for each grade taken from the FontBean list, and a round thumb. A GestureDetector drives
 * it. A down near the thumb starts a drag that moves the thumb with the finger, while a tap, or
 * the release after a drag, animates the thumb to the nearest grade's dot. When setThumbPosition
 * changes the thumb's grade, currentGrade (one-based) follows thumb.grade (zero-based), and the
 * listener receives the size parsed from the matching FontBean. updateLayout, run from
 * onSizeChanged, computes every track, dot and thumb position, so setTexts and setSliderGrade
 * become visible only after it runs.
 */
package com.obdario.more.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.obdario.R;
import com.obdario.more.entity.FontBean;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FontResizeView extends View {

    public static final int DEFAULT_COLOR = Color.parseColor("#EEEEEE");//默认颜色	

    public final int lineColor;
    public final int thumbColor;
    public final int lineWidth;

    public int trackWidth;
    public int dotRadius;

    /** 档位总数 */
    public int gradeCount;
    /** 表示默认档位*/
    public int defaultGrade;
    /** 表示当前档位 */
    public int currentGrade;
    /** 水平文字间距 */
    public int stepWidth;
    /**单项文字内容**/
    public List<FontBean> texts = new ArrayList<>();
    /**字体大小**/
    public float textSize;
    public int viewWidth;
    public int viewHeight;
    /**
     * 拖动的时候置为true
     */
    public boolean dragging;
    /** 滑动圆点实例 */
    public final Thumb thumb;
    /** 轨迹条实例 */
    public final Bounds trackBounds;
    /**
     * 档位圆点
     */
    public Bounds[] dots;
    public final Paint paint;
    public final GestureDetector gestureDetector;
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // dragging is set only when the down lands inside the thumb's enlarged hit circle;
            // asking the parent not to intercept stops scrolling containers from taking over the
            // gesture.
            dragging = thumb.isHit(e.getX(), e.getY());
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (dragging) {
                // distanceX is the previous x minus the current x, so subtracting it moves the
                // thumb with the finger; passing false lets the grade and the listener update live
                // during the drag.
                float newX = thumb.getX() - distanceX;
                setThumbPosition(newX, false);
                postInvalidate();
                return true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Clamp the tap position to the track.
            Bounds bounds = trackBounds;

            float x = e.getX();
            if (x > bounds.right) {
                x = bounds.right;
            } else if (x < bounds.left) {
                x = bounds.left;
            }

            // The clamped x is turned into an offset from the track's left end, which is the form
            // animateToPosition expects.
            animateToPosition(x - bounds.left, true);
            return true;
        }
    };
    public OnFontChangeListener fontChangeListener;

    public FontResizeView(Context context) {
        this(context, null);
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontResizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dpToPx(35);
        setPadding(padding, padding, padding, padding);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FontResizeView);
        // Attributes are read by index into the FontResizeView styleable; with no attributes given
        // there are six grades and the second one is the default.
        gradeCount = attributes.getInt(9, 6);
        defaultGrade = attributes.getInt(8, 2);
        // The default grade must lie in 1..6, a fixed bound that ignores gradeCount; for example
        // both 0 and 7 become 1.
        if (defaultGrade < 1 || defaultGrade > 6) {
            defaultGrade = 1;
        }
        currentGrade = defaultGrade;
        lineColor = attributes.getColor(1, DEFAULT_COLOR);
        lineWidth = attributes.getDimensionPixelOffset(2, dpToPx(0.5f));
        // -1 marks an unset track width or dot radius; updateLayout recomputes the track width
        // from the view size and fills in an 8 dp dot radius.
        trackWidth = attributes.getDimensionPixelOffset(0, -1);
        dotRadius = attributes.getDimensionPixelOffset(10, -1);
        thumbColor = attributes.getColor(5, Color.WHITE);
        attributes.getColor(7, Color.GRAY);
        // 默认拖动圆点半径
        float thumbRadius = attributes.getDimension(6, dpToPx(25));
        attributes.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // These are the preferred size that onMeasure starts from: the full screen width and 140
        // dp of height.
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        viewHeight = dpToPx(140);
        trackBounds = new Bounds();
        dots = new Bounds[gradeCount];
        for (int i = 0; i < dots.length; ++i) {
            dots[i] = new Bounds();
        }
        thumb = new Thumb(thumbRadius);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public interface OnFontChangeListener {

        void onFontChanged(int fontSize);
    }

    public int getFontSize() {
        // currentGrade is one-based, and a grade with no matching FontBean yields 17, which covers
        // every grade when texts is empty; for example, with two texts and grade 3, 2 > 1, so the
        // result is 17.
        if (currentGrade - 1 > texts.size() - 1) {
            return 17;
        }
        return StringUtils.toInt(texts.get(currentGrade - 1).getSize());
    }

    public void setOnFontChangeListener(OnFontChangeListener fontChangeListener) {
        this.fontChangeListener = fontChangeListener;
    }

    /**
     * 矩形边界
     */
    public static class Bounds {
        public float left;
        public float top;
        public float right;
        public float bottom;

        public float getHeight() {
            return Math.abs(bottom - top);
        }

        public void setBounds(float l, float t, float r, float b) {
            this.left = l;
            this.top = t;
            this.right = r;
            this.bottom = b;
        }
    }

    public List<FontBean> getTexts() {
        return texts;
    }

    public final int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 0.5 dp at density 3 gives 1.5
        // + 0.5 = 2 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 绘制下方字体
     */
    public final void drawLabel(Bounds d, Canvas canvas, int position) {
        // A grade without a FontBean draws neither its label nor its dot.
        if (position > texts.size() - 1) {
            return;
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Dots have zero width, so left is the dot's x; the centered label's baseline sits 40 dp
        // below the dot's top, and the dot circle is centered 5 dp below that top.
        canvas.drawText(StringUtils2.nullToEmpty(texts.get(position).getText()), d.left, d.top + dpToPx(40), paint);
        paint.setColor(DEFAULT_COLOR);
        canvas.drawCircle(d.left, d.top + dpToPx(5), dotRadius, paint);
    }


    /**
     * 移动滑块到指定位置，fromDraging为true时不更新档位
     */
    public final void setThumbPosition(float targetX, boolean fromDraging) {
        float leftX = trackBounds.left;
        float rightX = trackBounds.right;

        if (targetX < leftX) {
            targetX = leftX;
        } else if (targetX > rightX) {
            targetX = rightX;
        }
        thumb.setX(targetX);
        // With fromDraging true only x moves; the grade, currentGrade and the listener are left
        // untouched.
        if (fromDraging) {
            return;
        }
        int previousGrade = thumb.getGrade();
        // The cast truncates the offset before the integer division, so the grade is the last step
        // the thumb has reached, not the nearest one: with stepWidth 174, an offset of 300 gives
        // grade 1 and currentGrade 2.
        int nowGrade = (int) (targetX - leftX) / stepWidth;
        // The listener fires only on an actual grade change, so further moves within the same step
        // report nothing.
        if (previousGrade == nowGrade) {
            return;
        }
        thumb.setGrade(nowGrade);
        currentGrade = nowGrade + 1;
        if (fontChangeListener != null) {
            fontChangeListener.onFontChanged(getFontSize());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Bounds bounds = trackBounds;
        // 绘制底部标尺
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);

        // Dots and labels are drawn after the track and before the thumb, so the thumb covers the
        // dot it rests on.
        for (int i = 0; i < dots.length; ++i) {
            drawLabel(dots[i], canvas, i);
        }
        paint.setColor(thumbColor);
        float radius = thumb.getRadius();
        canvas.drawCircle(thumb.getX(), thumb.getY(), radius, paint);
    }

    /**
     * A grade below 1 becomes 1 and values above gradeCount are clamped. It
     * takes effect on the next updateLayout.
     */
    public void setSliderGrade(int grade) {
        if (grade < 1) {
            grade = 1;
        }

        currentGrade = grade > gradeCount ? gradeCount : grade;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // In AT_MOST mode the view keeps the smaller of its preferred size and the
        // offered size. In UNSPECIFIED mode it keeps its preferred size.
        if (widthMode == MeasureSpec.AT_MOST) {
            // viewWidth keeps the last result, so a later AT_MOST pass starts from the previous
            // measurement rather than from the screen width.
            viewWidth = Math.min(viewWidth, widthSize);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            viewHeight = Math.min(viewHeight, heightSize);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change, including the first layout, rebuilds the track, dot and thumb
        // positions.
        updateLayout();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // After a drag, the detector returns false for ACTION_UP because onFling keeps its
        // default, so this branch snaps the thumb to the nearest grade.
        if (event.getAction() == MotionEvent.ACTION_UP && dragging) {
            animateToPosition(thumb.getX() - trackBounds.left, false);
        }
        // Returning true for every event keeps the whole gesture stream coming to this view.
        return true;
    }

    /**
     * 根据当前尺寸计算轨迹条、档位圆点和滑块的位置
     */
    public void updateLayout() {
        // For example, a width of 1080 px with 105 px of padding per side (35 dp at density 3)
        // gives trackWidth 870, and with six grades stepWidth is 174.
        trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (dotRadius == -1) {
            dotRadius = dpToPx(8);
        }
        // A single grade is treated as one step so this never divides by zero.
        stepWidth = trackWidth / Math.max(gradeCount - 1, 1);
        // The track is centered within viewWidth, the measured width, and placed at 40% of
        // viewHeight.
        int trackLeft = (viewWidth - trackWidth) / 2;
        int trackY = (int) (viewHeight * 0.4);
        trackBounds.setBounds(trackLeft, trackY, trackLeft + trackWidth, trackY);
        float dotStep = trackWidth * 1.0f / Math.max(gradeCount - 1, 1);
        for (int i = 0; i < dots.length; i++) {
            float dotX = i * dotStep + trackLeft;
            Bounds d = dots[i];
            // Each dot is a zero-width box, dotRadius tall and centered vertically on the track.
            d.setBounds(dotX, trackY - dotRadius / 2.0f, dotX, trackY + dotRadius / 2.0f);
        }
        // With no grades there is no dot to hold the thumb, so positioning stops here.
        if (dots.length == 0) {
            return;
        }
        // The thumb goes onto the current grade's dot without updating grades or calling the
        // listener, and its y is that dot's vertical center, which is the track's y; this needs
        // currentGrade in 1..dots.length, which setTexts and setSliderGrade keep for their own
        // changes.
        thumb.setGrade(currentGrade - 1);
        setThumbPosition(dots[currentGrade - 1].left, true);
        thumb.setY(dots[currentGrade - 1].top + dots[currentGrade - 1].getHeight() / 2.0f);
    }

    public void setFontSize(float target) {
        this.textSize = target;
    }

    public void setTexts(List<FontBean> texts) {
        this.texts = texts;
        // gradeCount follows the list size and the dots are rebuilt to match, while currentGrade
        // is pulled back to the last grade, or to 1 for an empty list; the new dots get
        // coordinates only in the next updateLayout.
        gradeCount = texts.size();
        if (currentGrade > gradeCount) {
            currentGrade = Math.max(gradeCount, 1);
        }
        dots = new Bounds[gradeCount];
        for (int i = 0; i < dots.length; ++i) {
            dots[i] = new Bounds();
        }
    }

    /**
     * 滑动实例
     */
    public class Thumb {
        public float radius;
        public float x;
        public float y;
        public int grade;

        public Thumb(float radius) {
            this.radius = radius;
        }

        public boolean isHit(float tx, float ty) {
            // The hit circle is 20 dp wider than the drawn thumb, so with the default 25 dp radius
            // any touch within 45 dp of the center counts.
            return Math.sqrt((x - tx) * (x - tx) + (y - ty) * (y - ty)) < radius + dpToPx(20);
        }

        public int getGrade() {
            return grade;
        }

        public float getRadius() {
            return radius;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    public final void animateToPosition(float position, final boolean fromTap) {
        // Target grade.
        int grade = (int) (position) / stepWidth;
        if (position % stepWidth > stepWidth / 2f) {
            ++grade;
        }

        // step is the number of grades the thumb must travel, and it sets the duration to 100 ms
        // plus 30 ms per grade.
        int step = Math.abs(thumb.getGrade() - grade);

        // A tap on the current grade does nothing, while a release on it still animates the thumb
        // back onto its dot over 130 ms.
        if (step == 0) {
            if (fromTap) {
                return;
            }
            step = 1;
        }

        final Bounds d = dots[grade];
        final int targetGrade = grade;
        ValueAnimator anim = ValueAnimator.ofFloat(thumb.getX(), d.left);
        anim.setDuration(100 + step * 30);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // fromTap is passed as fromDraging, so a tap's animation leaves the grade
                // unchanged until the end, while a release's animation updates the grade as the
                // thumb passes each step.
                setThumbPosition(value, fromTap);
                postInvalidate();
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // This final call snaps the thumb exactly onto the target dot with grade updates
                // enabled, so the listener fires if the grade changed.
                setThumbPosition(dots[targetGrade].left, false);
            }
        });
        anim.start();
    }
}
