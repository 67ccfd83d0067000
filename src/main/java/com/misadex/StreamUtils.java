package com.misadex;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtils {
    /**
     * Reads the whole stream using the configured default charset.
     */
    public static String readString(InputStream inputStream) {
        return readString(inputStream, CharsetConfig.defaultCharset);
    }

    public static String readString(InputStream inputStream, String charsetName) {
        if (inputStream == null) {
            return null;
        }
        // A null or empty charset name falls back to the default charset.
        if (charsetName == null || charsetName.equals("")) {
            charsetName = CharsetConfig.defaultCharset;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                // Reads in 1024-byte chunks until read returns -1, the end of stream.
                byte[] buffer = new byte[1024];
                while (true) {
                    int count = inputStream.read(buffer);
                    if (count != -1) {
                        byteArrayOutputStream.write(buffer, 0, count);
                    } else {
                        // Decoding happens only after the end of stream, so multi-byte characters
                        // are never split across chunks.
                        String result = new String(byteArrayOutputStream.toByteArray(), charsetName);
                        try {
                            byteArrayOutputStream.close();
                        } catch (Exception ignored) {
                        }
                        return result;
                    }
                }
            } catch (Exception e) {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                return null;
            } catch (Throwable throwable) {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                throw throwable;
            }
        } catch (Exception e) {
            // 关闭流失败
            return null;
        }
    }

    public static Boolean toBoolean(Object obj) {
        if (obj == null || obj.toString().equals("")) {
            return Boolean.FALSE;
        }
        return BooleanParser.parse(obj.toString());
    }

    public static Boolean parseBoolean(String str) {
        // Only the exact strings "1" and "true" count as true; "TRUE", "yes" or null give false.
        return str != null && (str.equals("1") || str.equals("true")) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Formats seconds as mm:ss, for example 125 gives "02:05" and 600 gives "10:00".
     */
    public static String formatDuration(long totalSeconds) {
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        StringBuilder sb = new StringBuilder();
        // Minutes are not capped at 60, so 3725 seconds gives "62:05".
        StringBuilder append = sb.append(minutes >= 0 && minutes < 10 ? "0" + minutes : minutes + "").append(":");
        return append.append(seconds >= 0 && seconds < 10 ? "0" + seconds : "" + seconds).toString();
    }
}
