/*
 * Lets the user drag this container and its content with one finger, then either dismiss it or
 * snap it back, reporting progress to a PictureEffectListener. onInterceptTouchEvent follows each
 * single-pointer gesture from its down event. Once movement passes the touch slop, it leaves
 * mostly horizontal drags to the children and claims downward drags for itself. After it claims a
 * gesture, onTouchEvent moves the view with the finger and shrinks it as it travels down. On
 * release or cancel it animates either a fade-out ending in onDismiss or a return ending in
 * onReset; both handlers share the down and last raw points, the decided and dismissing flags, and
 * the last reported scale.
 */
package com.obdario.common.util.pictureEffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.MessageTypeConstants;

public class PictureEffectView extends FrameLayout {
    /**
     * Raw screen point of the last processed move; onTouchEvent moves the view by the difference
     * from this point.
     */
    private float lastX;
    private float lastY;
    private static final int touchSlop = MessageTypeConstants.TOUCH_SLOP;
    /**
     * Raw point of the down event; the slop test and the direction choice measure total travel
     * from here.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Last scale sent to the listener, clamped to 0.1..1; the dismiss fade multiplies its alpha by
     * this so the reported value keeps falling from where the drag left it.
     */
    private float scale;
    /**
     * True once a gesture has been claimed as a vertical drag, so every later move of that gesture
     * is intercepted at once.
     */
    private boolean isDismissing = false;
    /**
     * Set by the first move beyond the slop that picks a direction, so the choice is made only
     * once per gesture.
     */
    private boolean gestureDecided = false;
    private PictureEffectListener listener;

    public PictureEffectView(@NonNull Context context) {
        this(context, null);
    }

    public PictureEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureEffectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-touch events go straight to the default handling, so pinch gestures on children
        // are never claimed as drags.
        if (ev.getPointerCount()>1){
            return super.onInterceptTouchEvent(ev);
        }
        float rawX = ev.getRawX();
        float rawY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = rawX;
                lastY = rawY;
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                isDismissing = false;
                gestureDecided = false;
                scale = 1f;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is signed, so upward movement is negative and never passes the slop test; dx
                // is absolute, so either sideways direction counts.
                float dy = rawY - downRawY;
                float dx = Math.abs(rawX - downRawX);

                // Inside the slop nothing is decided and the last point is not updated, so it
                // stays at the down point.
                if (dx < touchSlop && dy < touchSlop) {
                    break;
                }
                if (!gestureDecided) {
                    // Horizontal wins only when it dominates and exceeds the slop, e.g. 30 px
                    // sideways and 10 px down passes only if the slop is below 30.
                    if (dx > dy && dx > touchSlop) {
                        gestureDecided = true;
                        isDismissing = false;
                        return super.onInterceptTouchEvent(ev);
                    } else if (dy > touchSlop) {
                        gestureDecided = true;
                        isDismissing = true;
                        if (listener != null) listener.onDragStart();
                        return true;
                    }
                }
                if (isDismissing) {
                    return true;
                }

                lastX = rawX;
                lastY = rawY;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because the view itself moves, so local coordinates
                // would shift under the finger.
                float dx = rawX - lastX;
                float dy = rawY - lastY;
                setX(getX() + dx);
                setY(getY() + dy);

                // Scale falls with downward travel: with a height of 1000 and translationY 200, v
                // is 0.8; at translationY 500 it is 0.5, which the view shows as 0.6 but reports
                // as 0.5. Upward travel gives v above 1, clamped to 1.
                float v = 1 - getTranslationY() / getHeight();

                float scaleX = Math.max(0.6f, Math.min(v, 1.0f));
                scale = Math.max(0.1f, Math.min(v, 1.0f));

                // The pivot follows the touch point only while its local coordinates lie between
                // zero and the view's current x and y offsets; otherwise the previous pivot stays.
                if (event.getY() >=0 && event.getY() <=getY() &&  event.getX() >= 0 && event.getX() <= getX()){
                    setPivotY(event.getY());
                    setPivotX(event.getX());
                }
                setScaleX(scaleX);
                setScaleY(scaleX);
                if (listener != null) {
                    listener.onScaleChanged(scale);
                }
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                final float originalY = getY();
                final float originalX = getX();
                final float originalScaleX = getScaleX();
                final float originalScaleY = getScaleY();
                ValueAnimator va;

                // Dismisses when the view has moved past a fifth of its height, integer-divided:
                // with a height of 1000 the threshold is 200, so a y of 250 fades out and 150
                // snaps back.
                if (originalY > getHeight() / 5) {
                    va = ValueAnimator.ofFloat(1.0f, 0.0f);
                    va.setDuration(300);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            setAlpha(value);
                            if (listener != null) {
                                listener.onScaleChanged(value * scale);
                            }
                        }
                    });
                    va.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (listener != null) {
                                listener.onDismiss();
                            }
                        }
                    });
                } else {
                    // Over 100 ms the value runs from 1 to 0: position is scaled toward 0 and
                    // scale moves from its start toward 1, e.g. a start scale of 0.8 is 0.9
                    // halfway.
                    va = ValueAnimator.ofFloat(1.0f, 0.0f);
                    va.setDuration(100);
                    va.addUpdateListener(animation -> {
                        float value = (float) animation.getAnimatedValue();
                        float nowX = originalX * value;
                        float nowY = originalY * value;
                        float newXScale = originalScaleX + (1f - originalScaleX) * (1 - value);
                        float newYScale = originalScaleY + (1f - originalScaleY) * (1 - value);
                        setX(nowX);
                        setY(nowY);
                        setScaleX(newXScale);
                        setScaleY(newYScale);
                    });
                    va.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (listener != null) {
                                listener.onReset();
                            }
                        }
                    });
                }
                va.start();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setPictureEffectListenerAdapter(PictureEffectListener pictureEffectListenerAdapter) {
        this.listener = pictureEffectListenerAdapter;
    }

    /**
     * All callbacks are empty, so a listener overrides only what it needs: onDragStart when a drag
     * is claimed, onScaleChanged during the drag and the fade, and onDismiss or onReset when the
     * matching release animation ends.
     */
    public static abstract class PictureEffectListener {
        public void onScaleChanged(float scale) {
        }

        public void onDismiss() {
        }

        public void onReset() {
        }

        public void onDragStart() {
        }
    }
}
