/*
 * Reads a whole file into a byte array, returning null when the file is missing or any step fails.
 */
package com.misadex;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils3 {
    /**
     * 读取文件转换成byte[]
     */
    public static byte[] readFileBytes(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        ByteArrayOutputStream outputStream = null;
        try {
            // The buffer is presized to the file length; a length above Integer.MAX_VALUE turns
            // negative in the cast, the constructor throws, and the method returns null.
            outputStream = new ByteArrayOutputStream((int) file.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == outputStream) {
            return null;
        }

        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[3072]; // 3k
            int n = -1;
            // Reads in 3072-byte chunks until read returns -1; only the n bytes actually read are
            // copied, since the last chunk is usually shorter.
            while ((n = in.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, n);
            }

            return outputStream.toByteArray();
        } catch (IOException e1) {
            // After a read error the finally block still closes both streams, and control falls
            // through to return null.
            e1.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
