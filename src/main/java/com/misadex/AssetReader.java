package com.misadex;

import android.content.res.Resources;

import java.io.InputStream;

/**
 * assets 目录下读取文件
 */
public class AssetReader {

    /**
     * Returns null if the asset cannot be opened or read. The stream is left open.
     */
    public static String readAsset(String filename){
        Resources resources = ScreenInfo2.app.getResources();
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = resources.getAssets().open(filename);
            byte[] buffer = new byte[1024];
            int temp = -1;
            while ((temp = is.read(buffer)) != -1) {
                // Decodes each 1024-byte chunk on its own, so a multibyte character split across
                // chunks gets corrupted.
                sb.append(new String(buffer, 0, temp));
            }

        } catch (Exception e1) {
            return null;
        }

        // Normalises CRLF line endings to LF.
        String ret = sb.toString().replaceAll("\\r\\n", "\n");
        return ret;
    }
}
