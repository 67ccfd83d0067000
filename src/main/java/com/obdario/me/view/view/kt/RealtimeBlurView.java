/*
 * Draws a blurred, tinted copy of the Activity window content behind this view. On attach it finds
 * the Activity's decor view and hooks a pre-draw listener. Before each frame the listener makes
 * sure the downsampled buffers exist (prepareBuffers), renders the decor into a scaled canvas
 * shifted so this view's area lands at the origin, blurs that into blurredBitmap, and may
 * invalidate. onDraw then stretches blurredBitmap over the view and paints the overlay on top.
 * During a capture, draw() aborts or skips itself, so a blur view stays out of its own capture and
 * out of every other instance's capture.
 */
package com.obdario.me.view.view.kt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obdario.R;
import com.misadex.BitmapBlender;
import com.misadex.BlurProcessor;
import com.misadex.NativeBlurImpl;
import com.misadex.NoOpBlurImpl;

public class RealtimeBlurView extends View
{
    /**
     * Divides both the view size and blurRadius; prepareBuffers raises the effective factor when
     * the scaled radius would exceed 25.
     */
    public float          downsampleFactor; // default 4
    public int            overlayColor;     // default #aaffffff
    /**
     * In pixels; zero makes prepareBuffers free the buffers and skip blurring, so only the overlay
     * is drawn.
     */
    public float          blurRadius;       // default 10dp
    /**
     * Set when radius or factor changes and cleared only after blurImpl.apply succeeds, so a
     * failed apply is retried on the next frame.
     */
    public boolean        dirty;
    public Paint          overlayPaint;
    public Bitmap         blurredBitmap;
    public Canvas         downsampledCanvas;
    public View           decorView;
    /**
     * True only while this instance renders the decor into its own buffer; draw() then throws
     * stopException.
     */
    public boolean        isCapturing;
    /**
     * True when the decor's root differs from this view's root; the listener then invalidates this
     * view after every capture.
     */
    public boolean        isDifferentRoot;
    /**
     * Left and top stay 0; drawBlurredFrame moves only right and bottom.
     */
    public final Rect srcRect           = new Rect();
    public final Rect dstRect           = new Rect();
    /**
     * Shared by all instances and counts captures in progress; draw() paints nothing while it is
     * above zero.
     */
    public static int     drawDepth     = 0;
    /**
     * Static probe result: 0 not probed yet, 1 androidx RenderScript, 2 support v8 RenderScript, 3
     * native, -1 none. Once it is non-zero, later instances skip the probes.
     */
    public static int     blurType      = 0;
    /**
     * Field initializers run after super(context, attrs), so getBlurImpl can already use
     * getContext().
     */
    public final BitmapBlender                blurImpl         = getBlurImpl();
    public Bitmap			downsampledBitmap;
    /**
     * One shared instance is thrown on every abort, so no exception is allocated per frame.
     */
    public static StopException stopException = new StopException();

    /**
     * Unchecked marker thrown from draw() and caught in the pre-draw listener to end the decor
     * drawing early.
     */
    public static class StopException extends RuntimeException {
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index 0, 1 and 2 as radius, factor and color. The radius default
        // converts 10dp to pixels, e.g. 30px at density 3.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RealtimeBlurView);
        blurRadius = a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        downsampleFactor = a.getFloat(1, 4);
        overlayColor = a.getColor(2, 0xAAFFFFFF);
        a.recycle();
        overlayPaint = new Paint();
    }

    /**
     * There are three cases. If this instance is capturing, it throws, which stops the decor draw
     * when it reaches this view. If another capture is running (drawDepth above zero), it draws
     * nothing. Otherwise it draws normally.
     */
    @Override
    public void draw(Canvas canvas) {
        if(isCapturing) {
            throw stopException;
        }else if(drawDepth <= 0) {
            super.draw(canvas);
        }
    }

    /**
     * Unwraps at most four ContextWrapper layers looking for an Activity. It returns that
     * Activity's decor view, or null, in which case no capture listener is added.
     */
    public View getActivityDecorView() {
        Context context = getContext();
        for(int i=0; i<4 && context!=null && !(context instanceof Activity) && (context instanceof ContextWrapper); i++) {
            context = ((ContextWrapper)context).getBaseContext();
        }
        if(context instanceof Activity) {
            return ((Activity)context).getWindow().getDecorView();
        }else {
            return null;
        }
    }

    public BitmapBlender getBlurImpl() {
        // The probes run in order: native blur (API 17+), androidx RenderScript (BlurProcessor), then support v8
        // RenderScript. The first one that blurs a 4x4 bitmap without throwing wins. Any
        // Throwable, including a missing class or library, moves on to the next probe.
        if(blurType == 0 && Build.VERSION.SDK_INT >= 17) {
            // The probe instance is released and its 4x4 test bitmap recycled; the switch below
            // builds a fresh instance.
            try {
                NativeBlurImpl impl = new NativeBlurImpl();

                Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
                impl.apply(getContext(), bitmap,4f);
                impl.release();
                bitmap.recycle();

                blurType = 3;
            }catch (Throwable e) {
                    /* do nothing */
            }
        }

        if(blurType == 0) {
            try {
                getClass().getClassLoader().loadClass("androidx.renderscript.RenderScript");

                BlurProcessor impl = new BlurProcessor();

                Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
                impl.apply(getContext(), bitmap,4f);
                impl.release();
                bitmap.recycle();

                blurType = 1;
            }catch (Throwable e) {
                    /* do nothing */
            }
        }

        if(blurType == 0) {
            try {
                getClass().getClassLoader().loadClass("android.support.v8.renderscript.RenderScript");

                BlurProcessor impl = new BlurProcessor();

                Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
                impl.apply(getContext(), bitmap,4f);
                impl.release();
                bitmap.recycle();

                blurType = 2;
            }catch (Throwable e) {
                    /* do nothing */
            }
        }

        // Marks probing as done with no backend, so later instances go straight to the no-op
        // blender.
        if(blurType == 0) {
            blurType = -1;
        }

        // Cases 1 and 2 both build BlurProcessor; they differ only in which RenderScript class the
        // probe found.
        switch (blurType) {
            case 1:
                return new BlurProcessor();
            case 2:
                return new BlurProcessor();
            case 3:
                return new NativeBlurImpl();
            default:
                return new NoOpBlurImpl();
        }
    }

    /**
     * Called once per capture with the freshly drawn downsampledBitmap and blurredBitmap, which
     * onDraw reads.
     */
    public void applyBlur(Bitmap bitmap,Bitmap out) {
        blurImpl.blend(bitmap,out);
    }

    /**
     * Stretches the whole bitmap over the view bounds, then fills the same bounds with the overlay
     * color. With a null bitmap only the overlay is drawn, using dstRect from the last call, which
     * is empty before the first one.
     */
    public void drawBlurredFrame(Canvas canvas, Bitmap bitmap, int overlayColor) {
        if(null != bitmap) {
            srcRect.right = bitmap.getWidth();
            srcRect.bottom = bitmap.getHeight();
            dstRect.right = getWidth();
            dstRect.bottom = getHeight();

            canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        }

        overlayPaint.setColor(overlayColor);
        canvas.drawRect(dstRect,overlayPaint);
    }

    /**
     * Returns true once the buffers are ready and blurImpl has been applied for the current
     * radius. Example: blurRadius 30px with factor 4 gives radius 7.5, and a 1080x1920 view gives
     * 270x480 buffers. With blurRadius 200 the scaled radius 50 exceeds 25, so factor becomes
     * 50*4/25 = 8 and radius 25; that keeps 25*8 = 200px and gives 135x240 buffers.
     */
    public boolean prepareBuffers() {
        float radius = 0;
        if(blurRadius != 0){
            radius = blurRadius / downsampleFactor;
            float factor = downsampleFactor;
            if(radius > 25) {
                factor = radius*downsampleFactor / 25;
                radius = 25;
            }
            int width = getWidth();
            int height = getHeight();
            // Taking the max with 1 keeps a tiny or not-yet-laid-out view from requesting a
            // zero-size bitmap.
            int scaledWidth = Math.max(1, (int) (width / factor));
            int scaledHeight = Math.max(1, (int) (height / factor));
            // A local copy lets a reallocation force apply below without clearing the field before
            // apply succeeds.
            boolean dirty = this.dirty;
            // Reallocates when a buffer is missing or the scaled size changed. Because
            // recycleBitmaps nulls blurredBitmap, this also rebuilds buffers freed by a setter.
            if(null == downsampledCanvas || null == blurredBitmap || blurredBitmap.getWidth() != scaledWidth || blurredBitmap.getHeight() != scaledHeight) {
                recycleBitmaps();
                try {
                    downsampledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                    if(downsampledBitmap != null) {
                        downsampledCanvas = new Canvas(downsampledBitmap);
                        blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                    }
                }catch (OutOfMemoryError error) {
                    // On allocation failure, whatever was built is freed and this frame reports no
                    // buffers.
                    releaseResources();
                    return false;
                }catch (Throwable e) {
                    releaseResources();
                    return false;
                }
                if(downsampledBitmap == null || blurredBitmap == null) {
                    releaseResources();
                    return false;
                }
                dirty = true;
            }


            // A failed apply returns false with the field still dirty, so the next frame tries
            // again.
            if(dirty) {
                if(!blurImpl.apply(getContext(), downsampledBitmap, radius)){
                    return false;
                }
                this.dirty = false;
            }
            return true;
        }else {
            // Zero radius frees everything; the listener then skips the capture and onDraw finds
            // blurredBitmap null.
            releaseResources();
            return false;
        }
    }

    public void releaseResources() {
        recycleBitmaps();
        blurImpl.release();
    }

    /**
     * downsampledCanvas is left set, but prepareBuffers also tests blurredBitmap, so a later frame
     * rebuilds both.
     */
    public final void recycleBitmaps() {
        if( downsampledBitmap != null) {
            downsampledBitmap.recycle();
            downsampledBitmap = null;
        }
        if( blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
    }

    /**
     * Runs before each frame of the decor's window and always returns true, so it never cancels a
     * frame.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            int[] locations = new int[2];
            Bitmap oldBmp = blurredBitmap;
            View decor = decorView;
            if(decor != null && isShown() && prepareBuffers()) {
                // A different bitmap object means prepareBuffers reallocated, so onDraw has to run
                // again.
                boolean redrawBitmap = blurredBitmap != oldBmp;
                decor.getLocationOnScreen(locations);
                // x and y end up as this view's offset from the decor. A decor at (0,50) and a
                // view at (100,350) give x = 100, y = 300.
                int x = -locations[0];
                int y = -locations[1];

                getLocationOnScreen(locations);
                x += locations[0];
                y += locations[1];

                // just erase transparent
                downsampledBitmap.eraseColor(overlayColor & 0x00FFFFFF);

                // The flags and save count are set before drawing and undone in finally, even when
                // the draw throws.
                int rc = downsampledCanvas.save();
                isCapturing = true;
                drawDepth ++;
                try {
                    // Scales first and then shifts in view pixels. A 270-wide buffer on a
                    // 1080-wide view scales by 0.25, and the shift by -x, -y puts this view's
                    // top-left at the buffer origin.
                    downsampledCanvas.scale(1f * downsampledBitmap.getWidth() / getWidth(), 1f * downsampledBitmap.getHeight() / getHeight());
                    downsampledCanvas.translate(-x, -y);
                    if (decor.getBackground() != null) {
                        decor.getBackground().draw(downsampledCanvas);
                    }
                    // Throws stopException when drawing reaches this view; the catch ends the
                    // capture there and keeps only what was drawn before it.
                    decor.draw(downsampledCanvas);
                } catch (StopException e) {
                } finally {
                    isCapturing = false;
                    drawDepth--;
                    downsampledCanvas.restoreToCount(rc);
                }

                applyBlur(downsampledBitmap,blurredBitmap);

                // In the same window, this view is invalidated here only when the buffers were
                // reallocated.
                if(redrawBitmap || isDifferentRoot) {
                    invalidate();
                }
            }
            return true;
        }
    };

    /**
     * Hooks the listener on the decor's observer. With a different root, it posts an invalidate on
     * the decor so that window runs a pre-draw pass and makes a first capture.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        decorView = getActivityDecorView();
        if(decorView != null) {
            decorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            isDifferentRoot = decorView.getRootView() != getRootView();
            if(isDifferentRoot) {
                decorView.postInvalidate();
            }
        }else {
            isDifferentRoot = false;
        }
    }

    /**
     * Removes the listener before freeing the buffers, so no capture runs on recycled bitmaps.
     */
    @Override
    public void onDetachedFromWindow() {
        if(decorView != null) {
            decorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        releaseResources();
        super.onDetachedFromWindow();
    }

    /**
     * Draws whatever the latest capture produced; between captures it repeats the last blurred
     * frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBlurredFrame(canvas, blurredBitmap, overlayColor);
    }

    /**
     * Marks dirty so apply reruns with the new radius; the buffers are rebuilt only if the scaled
     * size changes.
     */
    public void setBlurRadius(float radius) {
        if(blurRadius != radius) {
            blurRadius = radius;
            dirty = true;
            invalidate();
        }
    }

    /**
     * Rejects zero and negatives, which would break the size and radius divisions. A new factor
     * also recycles the buffers, forcing reallocation.
     */
    public void setDownsampleFactor(float factor) {
        if(factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }

        if(downsampleFactor != factor) {
            downsampleFactor = factor;
            dirty = true;
            recycleBitmaps();
            invalidate();
        }
    }

    /**
     * Only invalidates; the color is read at draw time and when the capture buffer is erased, so
     * no re-blur is needed.
     */
    public void setOverlayColor(int color) {
        if(overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }
}
