package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A one-step guide over an activity: a mask of maskColor over the whole content with the
 * highlighted view cut out (in the options' shape), and the options' tips view placed against it
 * by the constraints (e.g. centred, above). A tap on the mask tells the overlay listener; when
 * cancelable, the tap also closes the guide.
 */
public class GuideHelper {

    /** Gives the highlight to show when the guide opens. */
    public interface HighlightProvider {
        GuideHighlightOptions provide();
    }

    /** Told when the mask outside the tips view is tapped. */
    public interface OnOverlayClickListener {
        void onOverlayClick();
    }

    public final Activity activity;
    public HighlightProvider highlightProvider;
    public OnOverlayClickListener overlayClickListener;
    /**
     * ARGB black with 0x99 alpha, about 60% opaque.
     */
    public int maskColor = 0x99000000;
    public boolean cancelable = true;
    /**
     * Non-null only while the guide is shown; show and dismiss rely on this.
     */
    public FrameLayout overlay;

    public GuideHelper(Activity activity) {
        this.activity = activity;
    }

    public static GuideHelper create(Activity activity) {
        return new GuideHelper(activity);
    }

    public GuideHelper setHighlightProvider(HighlightProvider provider) {
        this.highlightProvider = provider;
        return this;
    }

    public GuideHelper setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    public GuideHelper setOnOverlayClick(OnOverlayClickListener listener) {
        this.overlayClickListener = listener;
        return this;
    }

    public GuideHelper setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        // A guide already showing is not shown again until dismiss clears overlay.
        if (activity == null || activity.isFinishing() || overlay != null) {
            return;
        }
        // The provider is asked at show time, not when it is set.
        final GuideHighlightOptions options = highlightProvider != null ? highlightProvider.provide() : null;
        // Without options or a highlight view nothing is shown, and overlay stays null.
        if (options == null || options.getHighLightView() == null) {
            return;
        }
        final FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // The rectangle is taken once, so a highlight view that moves later leaves the cutout
        // where it was.
        final RectF rect = highlightRect(options.getHighLightView(), content, options.getHeight());
        overlay = new FrameLayout(activity);
        overlay.addView(new MaskView(activity, rect, options.getHighlightShape(), maskColor),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay takes every tap on the content. The listener is told before any dismiss.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlayClickListener != null) {
                    overlayClickListener.onOverlayClick();
                }
                if (cancelable) {
                    dismiss();
                }
            }
        });
        final View tips = options.getTipsView();
        if (tips != null) {
            // A view can have only one parent and addView throws otherwise, so the tips view is
            // detached first.
            if (tips.getParent() instanceof ViewGroup) {
                ((ViewGroup) tips.getParent()).removeView(tips);
            }
            overlay.addView(tips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Placed once measured, against the highlight by the constraints.
            tips.post(new Runnable() {
                @Override
                public void run() {
                    placeTips(tips, rect, options.getConstraints(), options.getOffsetX(), options.getOffsetY());
                }
            });
        }
        // Added last, so the overlay draws above the content's other children.
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // Repeat calls only clear the field again.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    /** The view's bounds in the content's coordinates, grown by extraHeight above and below. */
    public static RectF highlightRect(View view, View content, int extraHeight) {
        // The window positions of both views are subtracted. A view at (100, 300) over content at
        // (0, 80) gives left 100 and top 220.
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        content.getLocationInWindow(origin);
        float left = at[0] - origin[0];
        float top = at[1] - origin[1];
        // extraHeight grows the rect vertically only; the width is unchanged.
        return new RectF(left, top - extraHeight, left + view.getWidth(), top + view.getHeight() + extraHeight);
    }

    /**
     * Horizontal: Left/Start puts the tips' right edge at the highlight's left, Right/End its left
     * edge at the highlight's right, Center centres it; vertical: Top puts it above, Bottom below,
     * Center centres it. Unnamed axes stay centred on the highlight.
     */
    public static void placeTips(View tips, RectF rect, List<LocationGravity> constraints, float offsetX, float offsetY) {
        // Starts centred on the highlight; constraints then override one axis each.
        float x = rect.centerX() - tips.getWidth() / 2f;
        float y = rect.centerY() - tips.getHeight() / 2f;
        boolean vertical = false;
        // constraints must be non-null, and an empty list keeps the tips centred. Later entries
        // win on the same axis, e.g. Top then Bottom leaves it below.
        for (LocationGravity gravity : constraints) {
            if (gravity == LocationGravity.TopGravity.INSTANCE) {
                y = rect.top - tips.getHeight();
                vertical = true;
            } else if (gravity == LocationGravity.BottomGravity.INSTANCE) {
                y = rect.bottom;
                vertical = true;
            } else if (gravity == LocationGravity.LeftGravity.INSTANCE || gravity == LocationGravity.StartGravity.INSTANCE) {
                x = rect.left - tips.getWidth();
            } else if (gravity == LocationGravity.RightGravity.INSTANCE || gravity == LocationGravity.EndGravity.INSTANCE) {
                x = rect.right;
            } else if (gravity == LocationGravity.CenterGravity.INSTANCE && !vertical) {
                x = rect.centerX() - tips.getWidth() / 2f;
            }
        }
        // Offsets are added after placement, in pixels.
        tips.setX(x + offsetX);
        tips.setY(y + offsetY);
    }

    /** Draws the mask colour with the highlight shape (or its rectangle) cleared. */
    public static class MaskView extends View {
        public final RectF rect;
        public final HighlightShape shape;
        public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public MaskView(Context context, RectF rect, HighlightShape shape, int maskColor) {
            super(context);
            this.rect = rect;
            this.shape = shape;
            maskPaint.setColor(maskColor);
            clearPaint.setColor(Color.TRANSPARENT);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // A software layer gives the view its own bitmap, so CLEAR erases only the mask and
            // the content beneath shows through.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            if (shape != null) {
                // The shape is built once, from the rect taken at show time.
                shape.create(rect);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The mask is drawn first and the cutout is cleared from it; in the other order the
            // mask would cover the hole.
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (shape != null) {
                shape.draw(canvas, clearPaint);
            } else {
                // Without a shape the cutout is the plain rectangle.
                canvas.drawRect(rect, clearPaint);
            }
        }
    }
}
