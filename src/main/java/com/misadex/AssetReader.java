/*
 * Reads a whole file from the app's assets, reached through ScreenInfo2.app, and returns its text
 * with every CRLF pair turned into a single newline.
 */
package com.misadex;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * assets 目录下读取文件
 */
public class AssetReader {

    /**
     * Returns null when opening or reading the asset throws, for example when no asset has that
     * name.
     */
    public static String readAsset(String filename){
        Resources resources = ScreenInfo2.app.getResources();
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = resources.getAssets().open(filename);
            byte[] buffer = new byte[1024];
            int temp = -1;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((temp = is.read(buffer)) != -1) {
                // Collects the raw bytes first, so a multibyte character split across
                // chunks is decoded whole.
                bos.write(buffer, 0, temp);
            }
            // ByteArrayOutputStream.toString() decodes with the platform's default charset.
            sb.append(bos.toString());

        } catch (Exception e1) {
            return null;
        }

        // The regex matches only CR followed by LF, so a lone CR is kept.
        String ret = sb.toString().replaceAll("\\r\\n", "\n");
        return ret;
    }
}
