/*
 * Stream and value helpers. readString reads a whole stream and decodes it in one charset. The
 * copy methods move bytes through a buffer and report the count, and toByteArray builds on them.
 * Small converters parse booleans and format seconds as mm:ss. LINE_SEPARATOR holds the platform
 * line break. Input and output streams passed in are never closed here, so callers own them.
 */
package com.misadex;

import com.obdario.live.utils.StringBuilderWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * 流复制工具
 */
public class StreamUtils {
    public static String readString(InputStream inputStream) {
        // Uses CharsetConfig.defaultCharset.
        return readString(inputStream, CharsetConfig.defaultCharset);
    }

    public static String readString(InputStream inputStream, String charsetName) {
        // A null stream yields null.
        if (inputStream == null) {
            return null;
        }
        // A null or empty charset name falls back to the default.
        if (charsetName == null || charsetName.equals("")) {
            charsetName = CharsetConfig.defaultCharset;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                // Bytes are gathered in 1024-byte chunks and decoded only once at the end, so a
                // multi-byte character split across chunks still decodes correctly.
                byte[] buffer = new byte[1024];
                while (true) {
                    int count = inputStream.read(buffer);
                    if (count != EOF) {
                        byteArrayOutputStream.write(buffer, 0, count);
                    } else {
                        // An unknown charset name throws here and is caught below, giving null.
                        String result = new String(byteArrayOutputStream.toByteArray(), charsetName);
                        try {
                            byteArrayOutputStream.close();
                        } catch (Exception ignored) {
                        }
                        return result;
                    }
                }
            } catch (Exception e) {
                // Any read or decode exception gives null; if closing the buffer then fails, the
                // outer catch also returns null.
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
                // Errors that are not Exceptions are rethrown after the buffer is closed.
                throw throwable;
            }
        } catch (Exception e) {
            // 关闭流失败
            return null;
        }
    }

    public static Boolean toBoolean(Object obj) {
        // Null or empty input is FALSE; anything else yields the result of NumberUtils.isNumeric
        // with true for its text.
        if (obj == null || obj.toString().equals("")) {
            return Boolean.FALSE;
        }
        return NumberUtils.isNumeric(obj.toString(), true);
    }

    public static Boolean parseBoolean(String str) {
        // Only the exact strings "1" and "true" give TRUE, so "TRUE" or "yes" give FALSE.
        return str != null && (str.equals("1") || str.equals("true")) ? Boolean.TRUE : Boolean.FALSE;
    }

    public static String formatDuration(long totalSeconds) {
        // Minutes are not wrapped into hours, e.g. 125 gives "02:05", 600 gives "10:00" and 3725
        // gives "62:05".
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        StringBuilder sb = new StringBuilder();
        return sb.append(minutes >= 0 && minutes < 10 ? "0" + minutes : minutes + "").append(":").append(seconds >= 0 && seconds < 10 ? "0" + seconds : "" + seconds).toString();
    }

    /**
     * The value InputStream.read returns at end of stream.
     */
    private static final int EOF = -1;
    public static final String LINE_SEPARATOR;

    static
    {
        char separatorChar = File.separatorChar;
        StringBuilderWriter buf = new StringBuilderWriter(4);
        PrintWriter out = new PrintWriter(buf);
        // println writes the platform line separator into the buffer, so LINE_SEPARATOR captures
        // it, e.g. "\n" on Unix-like systems.
        out.println();
        LINE_SEPARATOR = buf.toString();
        out.close();
    }

    public static long copyWithBufferSize(final InputStream input, final OutputStream output, final int bufferSize) throws IOException
    {
        // 增加缓冲
        return copyWithBuffer(input, output, new byte[bufferSize]);
    }

    public static long copyLarge(final InputStream input, final OutputStream output)
            throws IOException
    {
        // Uses a 4096-byte buffer.
        return copyWithBufferSize(input, output, 4096);
    }

    public static long copyWithBuffer(final InputStream input, final OutputStream output, final byte[] buffer)
            throws IOException
    {
        long count = 0;
        int n = 0;
        // The count is a long so streams over 2 GB are counted; output is neither flushed nor
        // closed.
        while (EOF != (n = input.read(buffer)))
        {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }


    /**
     * @return 复制的字节数,超过int范围时返回-1
     */
    public static int copy(final InputStream input, final OutputStream output) throws IOException
    {
        // All bytes are still copied even when -1 is returned.
        long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE)
        {
            return -1;
        }
        return (int) count;
    }

    public static byte[] toByteArray(final InputStream input) throws IOException
    {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The returned count is ignored, so streams over 2 GB are still collected in full, memory
        // permitting.
        copy(input, output);
        return output.toByteArray();
    }
}
