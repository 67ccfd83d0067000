/*
 * Writes a bitmap as a JPEG at quality 95 to the path from MediaManager.getUserHeadPath(uid, true)
 * plus ".jpg". It returns that path on success and null otherwise, and logs failures through
 * BuglyHelper.
 */
package com.misadex;

import android.graphics.Bitmap;

import com.obdario.control.tools.MediaManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AdBitmapSaver {

    public static String saveBitmapToJpg(Bitmap bitmap, String uid) {
        String bigmapFileUrl = "";
        if (bitmap != null) {
            bigmapFileUrl = MediaManager.getUserHeadPath(uid, true) + ".jpg";
            File bigmapFile = new File(bigmapFileUrl);
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(bigmapFile);
                // A false result from compress falls through to return null without deleting the
                // file.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os)) {
                    return bigmapFileUrl;
                }
            } catch (Exception ex) {
                BuglyHelper.logWithTag("注册", "TempAvararsToSD1_big,bigmapFileUrl:" + bigmapFileUrl + ", Exception:" + ex.getLocalizedMessage());
                // Only the exception path removes the partly written file, and any error while
                // deleting is ignored.
                try {
                    if (bigmapFile.exists()
                            && bigmapFile.isFile()) {
                        bigmapFile.delete();
                    }
                } catch (Exception e) {
                }
            } finally {
                // Runs on every exit, including the early return, and closes the stream whenever
                // it was opened.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            BuglyHelper.logWithTag("注册", "TempAvararsToSD1_big bitmap null");
        }
        return null;
    }

}
