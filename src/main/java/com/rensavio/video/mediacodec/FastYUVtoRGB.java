package com.rensavio.video.mediacodec;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

/**
 * Converts YUV frame bytes to an ARGB_8888 Bitmap through the RenderScript YUV-to-RGB intrinsic.
 */
public class FastYUVtoRGB {
    public Type.Builder yuvType, rgbaType;
    public Allocation in, out;
    public RenderScript rs;
    public ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;

    public FastYUVtoRGB(Context context) {
        rs = RenderScript.create(context);
        yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
    }

    public Bitmap convertToBitmap(byte[] data, int width, int height) {
        // Allocations are created on the first call and reused while the frame size stays the same
        if (null == yuvType || in.getType().getX() != data.length
                || out.getType().getX() != width || out.getType().getY() != height) {
            if (null != in) {
                in.destroy();
                out.destroy();
            }
            // The input size is taken from the data length and the output from the width and
            // height; they are created again whenever a call brings other sizes.
            yuvType = new Type.Builder(rs, Element.U8(rs)).setX(data.length);
            in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);
            rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
            out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
        }

        in.copyFrom(data);
        yuvToRgbIntrinsic.setInput(in);
        yuvToRgbIntrinsic.forEach(out);

        // A new Bitmap is created on every call; only the RenderScript allocations are shared
        // between calls.
        Bitmap bmpout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.copyTo(bmpout);
        return bmpout;
    }
}
