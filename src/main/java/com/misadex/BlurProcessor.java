/*
 * Blurs bitmaps with RenderScript's intrinsic blur. apply lazily creates the RenderScript context
 * and blur script, sets the radius and builds input and output allocations shaped like the source
 * bitmap. blend then copies a bitmap in, runs the blur and copies the result out. release destroys
 * everything, so the next apply starts from scratch.
 */
package com.misadex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.RSRuntimeException;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurProcessor implements BitmapBlender {
    /**
     * Lazily filled from the app's debuggable flag and shared by all instances; null until a call
     * arrives with a non-null context.
     */
    public static Boolean debuggableCache;
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation;
    public Allocation outputAllocation;

    public static boolean isDebuggable(Context context) {
        if (debuggableCache == null && context != null) {
            debuggableCache = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        // With no cached flag and a null context the cache stays null, so this returns false and a
        // later call with a context can still fill it.
        return debuggableCache == Boolean.TRUE;
    }

    /**
     * Must follow a successful apply, because it uses the allocations built there; both bitmaps
     * must match the source bitmap's size and config.
     */
    @Override
    public void blend(Bitmap sourceBitmap, Bitmap blurredBitmap) {
        inputAllocation.copyFrom(sourceBitmap);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(blurredBitmap);
    }

    /**
     * Returns false only when creating RenderScript fails in a non-debuggable app, after releasing
     * what was created; debuggable apps get the exception instead.
     */
    @Override
    public boolean apply(Context context, Bitmap sourceBitmap, float strengthPercentage) {
        // The context and script are built once and then reused, until release nulls them.
        if (renderScript == null) {
            try {
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e) {
                if (isDebuggable(context)) {
                    throw e;
                }
                release();
                return false;
            }
        }

        // The value goes straight to setRadius, so it is a blur radius in pixels, which the
        // intrinsic accepts only above 0 and up to 25.
        blurScript.setRadius(strengthPercentage);

        // New allocations are made on each apply from the current source bitmap; the output takes
        // the input's type, so blend reads and writes the same shape.
        inputAllocation = Allocation.createFromBitmap(renderScript, sourceBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        return true;
    }

    /**
     * Destroys the allocations before the script and the context they were created from, and nulls
     * each field so apply recreates them.
     */
    @Override
    public void release() {
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }

        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }

        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }

        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }
}
