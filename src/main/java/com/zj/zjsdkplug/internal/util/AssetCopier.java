/*
 * Copies one asset from the application's AssetManager into a file, 4096 bytes at a time,
 * overwriting the file.
 */
package com.zj.zjsdkplug.internal.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {

    /**
     * Errors are logged, not thrown, and nothing is returned, so a caller cannot tell a failed or
     * partial copy from a complete one. Closing is attempted in finally, and close errors are also
     * only logged.
     */
    public static void copyAsset(Context context, String assetName, File destination) {

        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getApplicationContext().getAssets().open(assetName);
            os = new FileOutputStream(destination.getAbsolutePath());
            byte[] byteArr = new byte[4096];
            int len;
            while ((len = is.read(byteArr)) != -1) {
                os.write(byteArr, 0, len);
            }
        } catch (Throwable e) {
            Logger.errorWithStack("File", "getAssets.open error", e);
        } finally {
            try {
                if (null != is) {
                    is.close();
                }
                if (null != os) {
                    os.close();
                }
            } catch (Throwable e) {
                Logger.errorWithStack("File", "getAssets.finally error", e);
            }
        }
    }
}
