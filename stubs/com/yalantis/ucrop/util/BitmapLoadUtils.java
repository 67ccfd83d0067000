// Stand-in for uCrop (com.yalantis.ucrop, the app's fork, not served at that version): BitmapLoadUtils, decodes a picture from a Uri off the main thread, scaled down and turned upright by its EXIF data.
package com.yalantis.ucrop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.yalantis.ucrop.callback.BitmapLoadCallback;
import com.yalantis.ucrop.model.ExifInfo;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoadUtils {

    private static final int MAX_BITMAP_SIZE = 4096;

    /** The screen's diagonal in pixels (no larger than 4096): the largest side a decoded picture needs. */
    public static int calculateMaxBitmapSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int size = (int) Math.sqrt(Math.pow(dm.widthPixels, 2) + Math.pow(dm.heightPixels, 2));
        // uCrop also lowers this size to the largest bitmap that Canvas and OpenGL can take. This
        // stub only caps it at 4096.
        return Math.min(size, MAX_BITMAP_SIZE);
    }

    /**
     * Decodes input so that it is about requiredWidth x requiredHeight, but never smaller than the
     * crop frame (frameWidth x frameHeight), turns it upright, and hands it to the callback on the
     * main thread.
     */
    public static void decodeBitmapInBackground(final Context context, final Uri input, final Uri output,
                                                final int requiredWidth, final int requiredHeight,
                                                final int frameWidth, final int frameHeight,
                                                final BitmapLoadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // uCrop's loader first downloads an http or https input into output. This stub
                    // passes output on only as a path, so such an input fails when decode opens
                    // it.
                    final ExifInfo exif = readExif(context, input);
                    Bitmap bitmap = decode(context, input, requiredWidth, requiredHeight, frameWidth, frameHeight);
                    if (exif.getExifDegrees() != 0 || exif.getExifTranslation() != 1) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(exif.getExifDegrees());
                        matrix.postScale(exif.getExifTranslation(), 1);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    final Bitmap result = bitmap;
                    final String inputPath = FileUtils.getPath(context, input) != null ? FileUtils.getPath(context, input) : input.toString();
                    final String outputPath = output == null ? null : output.getPath();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(result, exif, inputPath, outputPath);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }, "BitmapLoad").start();
    }

    private static Bitmap decode(Context context, Uri input, int reqWidth, int reqHeight, int frameWidth, int frameHeight)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(input);
        if (in == null) {
            throw new IOException("Cannot open " + input);
        }
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not a picture: " + input);
        }
        // uCrop retries a decode that runs out of memory with inSampleSize doubled. This stub
        // decodes only once, and an OutOfMemoryError is not an Exception, so the catch in
        // decodeBitmapInBackground does not take it.
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight, frameWidth, frameHeight);
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(input);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + input);
            }
            return bitmap;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /** Halves the picture while it is larger than required and the half still covers the frame. */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight, int frameWidth, int frameHeight) {
        int inSampleSize = 1;
        while ((width / inSampleSize > reqWidth || height / inSampleSize > reqHeight)
                && width / (inSampleSize * 2) >= frameWidth && height / (inSampleSize * 2) >= frameHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static ExifInfo readExif(Context context, Uri input) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            InputStream in = context.getContentResolver().openInputStream(input);
            if (in != null) {
                try {
                    orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                } finally {
                    in.close();
                }
            }
        } catch (Exception ignored) {
            // no EXIF data: the picture is taken as upright
        }
        int degrees = 0;
        int translation = 1;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                degrees = 270;
                break;
            default:
                break;
        }
        if (orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL || orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
            translation = -1;
        }
        return new ExifInfo(orientation, degrees, translation);
    }
}
