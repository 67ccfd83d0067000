/*
 * Writes a bitmap to a file path from MediaManager and returns whether encoding succeeded.
 */
package com.misadex;

import android.graphics.Bitmap;

import com.obdario.control.tools.MediaManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    /**
     * Writes the bitmap to the path given by MediaManager. JPEG files are stored as they are;
     * otherwise the bitmap is scaled down to 150x150 when larger, given rounded corners and
     * stored as PNG. On failure the partly written file is deleted.
     */
    public static boolean saveBitmap(Bitmap bitmap, String bitmapName, boolean isJpgFile) {
        boolean saved = false;
        if (bitmap != null) {
            String savedPath = MediaManager.getUserHeadPath(bitmapName, isJpgFile);
            File file = null;
            FileOutputStream outputStream = null;
            try {
                file = new File(savedPath);
                if (isJpgFile) {
                    outputStream = new FileOutputStream(file);
                    // JPEG output uses full quality and skips the scaling and rounding steps; the
                    // compress result is returned directly, and the finally block still closes the
                    // stream.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    if (saved) {
                        return true;
                    }
                    return false;
                } else {
                    outputStream = new FileOutputStream(file);
                    // Scaling happens only when both sides exceed 150, so a 400x120 bitmap is
                    // written at its own size.
                    if (bitmap.getWidth() > 150 && bitmap.getHeight() > 150) {
                        Bitmap scaled = BitmapUtils.scaleBitmap(new ImageSize2(150, 150), bitmap);
                        if (scaled != null) {
                            // Once a scaled copy exists, the bitmap passed in is recycled, so
                            // callers must not draw or reuse it after this call.
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            bitmap = scaled;
                        }
                    }
                    // PNG is lossless, so the quality value of 85 does not change the output.
                    saved = BitmapUtils.roundCorners(bitmap, 8.0f, false).
                            compress(Bitmap.CompressFormat.PNG, 85, outputStream);
                }
            } catch (Exception e) {
                // Any exception while opening, scaling or encoding removes the file, so no
                // truncated image stays at the path; failures while deleting are ignored.
                try {
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                } catch (Exception e1) {
                }
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // False here means either an exception was caught or compress reported failure.
            return saved;
        } else {
            return false;
        }
    }
}
