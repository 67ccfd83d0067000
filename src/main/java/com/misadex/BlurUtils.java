/*
 * Blurs bitmaps in place with RenderScript's intrinsic blur, using one RenderScript context kept
 * in a static field. init must run before blurBitmap so that this context exists.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class BlurUtils {

    public static BlurUtils instance = null;
    public static RenderScript renderScript = null;

    /**
     * Only the first call creates the context; later calls return early. The application context
     * is used so the RenderScript does not keep the passed Context.
     */
    public static void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = new BlurUtils();
        BlurUtils.renderScript = RenderScript.create(context.getApplicationContext());
    }

    public static Bitmap blurBitmap(Bitmap bgImage) {
        try {
            Allocation input = Allocation.createFromBitmap(
                    BlurUtils.renderScript,
                    bgImage);
            Allocation output = Allocation.createTyped(
                    BlurUtils.renderScript,
                    input.getType());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(
                        BlurUtils.renderScript,
                        Element.U8_4(BlurUtils.renderScript));
                blur.setRadius(10);
                blur.setInput(input);
                blur.forEach(output);
            }
            // The blurred pixels are copied back into bgImage, so the caller's bitmap is changed
            // and the same object is returned; any error is logged and the bitmap returned as it
            // stands.
            output.copyTo(bgImage);

        } catch (Throwable throwable) {
            LogUtil2.logError("blur error: ", throwable);
        }

        return bgImage;
    }
}
