/*
 * Holds a RenderScript context, a blur intrinsic and two allocations across calls. apply must come
 * first: it creates the context and script on first use and sizes both allocations from the target
 * bitmap. blend then reuses them for each frame, and release destroys everything so the next apply
 * starts fresh.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blur through the platform's own RenderScript intrinsic (API 17+), the first choice of
 * RealtimeBlurView: apply prepares the script and buffers for a bitmap of that size and radius,
 * blend blurs one bitmap into another.
 */
public class NativeBlurImpl implements BitmapBlender {
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation;
    public Allocation outputAllocation;

    @Override
    public boolean apply(Context context, Bitmap target, float radius) {
        if (renderScript == null) {
            try {
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e) {
                release();
                return false;
            }
        }
        // ScriptIntrinsicBlur accepts only radii above 0 and up to 25.
        blurScript.setRadius(radius);
        inputAllocation = Allocation.createFromBitmap(renderScript, target, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        return true;
    }

    @Override
    public void blend(Bitmap source, Bitmap blurred) {
        // source and blurred must match the size and config of the bitmap given to apply, because
        // both allocations were typed from it.
        inputAllocation.copyFrom(source);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(blurred);
    }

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
