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
public class StreamUtils
{
    private static final int EOF = -1;
    public static final String LINE_SEPARATOR;

    /**
     * The platform line separator, taken from what PrintWriter.println() writes.
     */
    static
    {
        char separatorChar = File.separatorChar;
        StringBuilderWriter buf = new StringBuilderWriter(4);
        PrintWriter out = new PrintWriter(buf);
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

    /**
     * Copies until EOF. Neither stream is flushed or closed; the caller owns both. A read that
     * returns 0 just loops again.
     */
    public static long copyWithBuffer(final InputStream input, final OutputStream output, final byte[] buffer)
            throws IOException
    {
        long count = 0;
        int n = 0;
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
        // All bytes are copied even when the count is then reported as -1.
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
        // The -1 result for very large input is ignored here. The array still holds every byte
        // read.
        copy(input, output);
        return output.toByteArray();
    }
}
