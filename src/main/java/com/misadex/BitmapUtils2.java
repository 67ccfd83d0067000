/*
 * Reads images from a content Uri through a read-only file descriptor opened by the
 * ContentResolver. decodeBoundsOnly only fills the BitmapFactory options. decodeRotatedBitmap
 * decodes the bitmap, reads an ExifInterface from the same descriptor and passes both to
 * rotateBitmap to turn the image upright. Both loaders close the descriptor in finally and report
 * failures only by printing the stack trace.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Image loading methods.
 */
public class BitmapUtils2 {

    /**
     * The decoded bitmap is discarded, so the caller gets results only through the out fields
     * BitmapFactory writes into options. A null uri, a FileNotFoundException or a null descriptor
     * leaves options as they were.
     */
    public static void decodeBoundsOnly(Context context, final Uri uri, BitmapFactory.Options options) {
        if (uri == null) {
            return;
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
                BitmapFactory.decodeFileDescriptor(fd, null, options);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the descriptor on both the normal path and the
            // FileNotFoundException path; a failing close is ignored.
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Method to rotate a bitmap if it contains EXIF orientation tag.
     */
    public static Bitmap rotateBitmap(Bitmap original, ExifInterface ei) {
        if (ei == null) return original;
        Matrix matrix = new Matrix();
        // A file without the tag counts as normal and gets no rotation.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            // Any other value, including normal and the mirrored orientations, leaves the matrix
            // as identity.
            default:
                break;
        }
        // A 90 or 270 rotation swaps the sides, so a 400x300 original comes back 300x400; filter
        // true smooths the resampling. A null original throws here when ei is not null.
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(),
                original.getHeight(), matrix, true);
    }

    /**
     * Method to load a bitmap from a uri.
     */
    public static Bitmap decodeRotatedBitmap(Context context, final Uri uri, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (context == null) {
            return bitmap;
        }
        if (uri == null) {
            return bitmap;
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
                bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                ExifInterface eif = null;
                // The ExifInterface FileDescriptor constructor needs API 24, so below that eif
                // stays null and rotateBitmap returns the bitmap as decoded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    eif = new ExifInterface(fd);
                }
                bitmap = rotateBitmap(bitmap, eif);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }
}
