/*
 * Static bitmap helpers that take everything as arguments and share no state between calls. The
 * blur shrinks the source to a quarter and runs two horizontal-then-vertical box-blur passes over
 * its packed ARGB pixels. It then scales the result back up, and blur and blurBitmap simply
 * delegate to it. Shape, size, colour and overlay methods draw through a Canvas onto a freshly
 * created or copied ARGB_8888 bitmap, leaving rounded corners and text watermarks to BitmapUtils.
 * File helpers write JPEGs to a folder or through the MediaStore content resolver and build
 * content uris with FileProvider.
 */
package com.misadex;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap work of the app: blur, round and circle crops, scaling, mirroring, grey, watermark and QR
 * overlays, and saving to files or the photo album. Methods return new bitmaps and leave their
 * inputs as they are.
 */
public class ImageUtils {

    // ---- blur ---------------------------------------------------------------------------------

    /** Box blur of radius px (passes of averaging over a quarter-size copy), same size as src. */
    public static Bitmap fastBlur(Context context, Bitmap src, int radius) {
        if (src == null) {
            return null;
        }
        // Working at a quarter size cuts the pixel count sixteenfold; Math.max keeps each side at
        // least 1, e.g. a 3x200 bitmap becomes 1x50.
        int w = Math.max(1, src.getWidth() / 4);
        int h = Math.max(1, src.getHeight() / 4);
        // The copy guarantees a mutable ARGB_8888 bitmap for setPixels below, even when the scaled
        // result is immutable or is src itself.
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // The radius shrinks with the image: radius 20 becomes 5, and any radius under 8 becomes
        // 1.
        int r = Math.max(1, radius / 4);
        int[] pix = new int[w * h];
        small.getPixels(pix, 0, w, 0, 0, w, h);
        // Repeating the horizontal-then-vertical box blur twice gives a smoother, near-Gaussian
        // falloff than a single pass.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pix, w, h, r, true);
            boxBlur(pix, w, h, r, false);
        }
        small.setPixels(pix, 0, w, 0, 0, w, h);
        // Scaling back to the source size with filtering smooths the result further and restores
        // the original dimensions.
        return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
    }

    /**
     * Blurs every row (horizontal) or every column in place; each pixel becomes the per-channel
     * average of the pixels within r of it along that line.
     */
    private static void boxBlur(int[] pix, int w, int h, int r, boolean horizontal) {
        int len = horizontal ? w : h;
        int lines = horizontal ? h : w;
        // Results for a line are buffered in out, because writing straight into pix would feed
        // already-blurred values into the following averages.
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                // The window is clipped to the line ends, so edge pixels average fewer neighbours;
                // with i=0 and r=2, n is 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = pix[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha positive; a signed shift would go negative
                    // for alpha 128 and above.
                    a += p >>> 24;
                    rr += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Integer division truncates each average, and each average is at most 255, so the
                // shifted channels cannot overlap.
                out[i] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
            for (int i = 0; i < len; i++) {
                pix[horizontal ? line * w + i : i * w + line] = out[i];
            }
        }
    }

    /**
     * Delegates to fastBlur with the same arguments.
     */
    public static Bitmap blur(Context context, Bitmap src, int radius) {
        return fastBlur(context, src, radius);
    }

    public static Bitmap blurBitmap(Context context, Bitmap src, int radius) {
        return fastBlur(context, src, radius);
    }

    // ---- shapes -------------------------------------------------------------------------------

    /** The largest centred circle of src. */
    public static Bitmap toRoundBitmap(Bitmap src) {
        if (src == null) {
            return null;
        }
        // The side is the shorter dimension, e.g. a 300x200 source gives a 200x200 circle.
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque circle drawn first is the mask: with SRC_IN, source pixels are kept only
        // where the circle already has alpha.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // These offsets centre the square crop: for 300x200, left is 50 and top is 0.
        int left = (src.getWidth() - size) / 2;
        int top = (src.getHeight() - size) / 2;
        canvas.drawBitmap(src, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return out;
    }

    /**
     * Alias of toRoundBitmap, as is toCircleBitmap.
     */
    public static Bitmap toRoundBitmap2(Bitmap src) { return toRoundBitmap(src); }

    public static Bitmap toCircleBitmap(Bitmap src) { return toRoundBitmap(src); }

    public static Bitmap getRoundedCornerBitmap2(Bitmap src, float radius) {
        if (src == null) {
            return null;
        }
        // Delegates to BitmapUtils.roundCorners with the given radius and false as its third
        // argument.
        return BitmapUtils.roundCorners(src, radius, false);
    }

    /** The centred width x height part of src. */
    public static Bitmap cropBitmap2(Bitmap src, int width, int height) {
        if (src == null) {
            return null;
        }
        // Clamping keeps createBitmap in bounds: asking for 500x100 on a 300x200 source crops
        // 300x100 starting at (0, 50).
        width = Math.min(width, src.getWidth());
        height = Math.min(height, src.getHeight());
        return Bitmap.createBitmap(src, (src.getWidth() - width) / 2, (src.getHeight() - height) / 2, width, height);
    }

    // ---- size ---------------------------------------------------------------------------------

    public static Bitmap zoomBitmap3(Bitmap src, int width, int height) {
        // Non-positive targets return src itself rather than a copy.
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /** Scaled to height, keeping the aspect ratio. */
    public static Bitmap zoomBitmapToHeight(Bitmap src, int height) {
        if (src == null || src.getHeight() == 0 || height <= 0) {
            return src;
        }
        // Multiplying before dividing keeps integer precision: 400x300 scaled to height 150 gives
        // width 200; Math.max keeps the width at least 1.
        int width = Math.max(1, src.getWidth() * height / src.getHeight());
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /** src centred on a transparent bitmap at least minWidth wide. */
    public static Bitmap extendBitmapWidth(Bitmap src, int minWidth) {
        // A bitmap that is already wide enough comes back as the same object.
        if (src == null || src.getWidth() >= minWidth) {
            return src;
        }
        Bitmap out = Bitmap.createBitmap(minWidth, src.getHeight(), Bitmap.Config.ARGB_8888);
        // Centring is horizontal only: a 100-wide source in a 160-wide bitmap is drawn at x 30,
        // leaving 30 transparent px on each side.
        new Canvas(out).drawBitmap(src, (minWidth - src.getWidth()) / 2f, 0, null);
        return out;
    }

    // ---- drawables ----------------------------------------------------------------------------

    /** The drawable drawn at width x height (its own size when they are 0). */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        // Drawables with no intrinsic size report -1 (colour drawables, for instance), and
        // Math.max turns that into 1x1.
        if (width <= 0 || height <= 0) {
            width = Math.max(1, drawable.getIntrinsicWidth());
            height = Math.max(1, drawable.getIntrinsicHeight());
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // A drawable paints within its bounds, so they must be set; this also changes the caller's
        // drawable.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return out;
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        // A BitmapDrawable yields its own bitmap, so any change to the result shows in the
        // drawable.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return drawableToBitmap(drawable, 0, 0);
    }

    // ---- colour and overlays ---------------------------------------------------------------------

    public static Bitmap mirrorBitmap(Bitmap src) {
        if (src == null) {
            return null;
        }
        Matrix m = new Matrix();
        // The matrix flips horizontally; createBitmap shifts the flipped pixels back into positive
        // coordinates, so the output keeps src's size.
        m.preScale(-1f, 1f);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    public static Bitmap convertToGrayscale(Bitmap src) {
        if (src == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps every pixel to its luminance grey while keeping alpha.
        cm.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    public static Bitmap addTextWatermark(Bitmap src, String text, float part) {
        return BitmapUtils.addTextWatermark(src, text, part);
    }

    /** A copy of base with top drawn at (left, topPos). */
    public static Bitmap mergeBitmap2(Bitmap base, Bitmap top, int left, int topPos) {
        if (base == null) {
            return null;
        }
        Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
        if (top != null) {
            // top is drawn at its own pixel size, and any part beyond base's edges is clipped.
            new Canvas(out).drawBitmap(top, left, topPos, null);
        }
        return out;
    }

    public static Bitmap drawBitmapAt(Bitmap base, Bitmap top, int left, int topPos) {
        return mergeBitmap2(base, top, left, topPos);
    }

    /** A copy of base with the QR code drawn size x size, offset px from its bottom-right corner. */
    public static Bitmap drawQrCode(Bitmap base, Bitmap qr, int size, int offset) {
        if (base == null || qr == null) {
            return base;
        }
        Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
        // For a 1000x800 base with size 200 and offset 20, the QR code covers (780, 580) to (980,
        // 780).
        int left = out.getWidth() - size - offset;
        int top = out.getHeight() - size - offset;
        // A null source rect takes the whole QR bitmap and scales it into the destination square.
        new Canvas(out).drawBitmap(qr, null, new Rect(left, top, left + size, top + size), null);
        return out;
    }

    /** Draws src over the whole of target (target must be mutable). */
    public static void fuseBitmap(Bitmap src, Bitmap target) {
        // Immutable targets are skipped, since a Canvas cannot draw into them.
        if (src == null || target == null || !target.isMutable()) {
            return;
        }
        // src is stretched to target's full size regardless of aspect ratio and alpha-blended over
        // target's existing pixels.
        new Canvas(target).drawBitmap(src, null, new Rect(0, 0, target.getWidth(), target.getHeight()), null);
    }

    // ---- files --------------------------------------------------------------------------------

    /** Saves bitmap as dir/name.jpg and returns the file, or null when it could not be written. */
    public static File savePhotoToSdCard(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(dir);
        // A missing folder that mkdirs cannot create returns null before the write is attempted.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // A name without .jpg gets it appended, so "avatar" becomes avatar.jpg; an existing file
        // of that name is overwritten.
        File file = new File(folder, name.endsWith(".jpg") ? name : name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG has no alpha channel, so transparent areas are not preserved.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies the image file into the photo album; true when it was stored. */
    public static boolean saveToAlbum(Context context, String filePath) {
        // The file is decoded and re-encoded rather than copied byte for byte; a missing or
        // undecodable file gives false.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(filePath).getName());
        // The type is always image/jpeg because the bitmap is re-encoded as JPEG below, whatever
        // the source format.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert creates the album entry first; a null uri means no entry was made and nothing is
        // written.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Returns true only when a stream opened and the JPEG encode succeeded at quality 95;
            // an IOException, including one on close, gives false.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** A content uri of the file through the app's file provider ("<package>.fileprovider"). */
    public static Uri getUriForFile(Context context, String path) {
        // The authority must match a FileProvider declared with this package-based name, and path
        // must lie under one of its roots, or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
