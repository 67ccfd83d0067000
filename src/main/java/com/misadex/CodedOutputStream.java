/*
 * Encodes values into an OutputBuffer: fixed-width integers as little-endian bytes, unsigned
 * varints as 7-bit groups, and byte content by letting the value write itself. Each writer casts
 * the output field back to OutputBuffer, which always holds because the constructor is the only
 * place that sets it. The static size methods count the bytes the varint writers would emit for
 * the same value.
 */
package com.misadex;

public final class CodedOutputStream {

    public final AbstractOutput output;

    public CodedOutputStream(OutputBuffer buffer) {
        output = buffer;
    }

    public final void writeBytes(UnknownFieldSet value) {
        OutputBuffer buffer = (OutputBuffer) output;
        if (value == null) {
            throw new IllegalArgumentException("byteString == null");
        }
        // The value writes itself into the buffer; no length prefix is added here.
        value.write(buffer);
    }

    public final void writeFixed32(int value) {
        OutputBuffer buffer = (OutputBuffer) output;
        // 字节序反转后按高位在前写入,即以小端序写入
        int reversed = (value & 0xff) << 24 | ((~0xffffff & value) >>> 24 | (0xff0000 & value) >>> 8 | (0xff00 & value) << 8);
        // All four bytes come from one segment and are written at its limit; the segment limit and
        // the buffer size both grow by 4, so they stay in step.
        BufferSegment segment = buffer.writableSegment(4);
        byte[] data = segment.data;
        int limit = segment.limit;
        // Example: 0x11223344 reverses to 0x44332211, so the bytes land as 44 33 22 11, low byte
        // first.
        data[limit] = (byte) (reversed >>> 24 & 0xff);
        data[limit + 1] = (byte) (reversed >>> 16 & 0xff);
        data[limit + 2] = (byte) (reversed >>> 8 & 0xff);
        data[limit + 3] = (byte) (reversed & 0xff);
        segment.limit = limit + 4;
        buffer.size += 4L;
    }

    public final void writeUInt32(int value) {
        while (true) {
            // The low seven bits go out first, with 0x80 set while more bits remain; for example,
            // 300 writes 0xAC and then 0x02. The unsigned shift makes any negative int take five
            // bytes.
            if ((value & ~0x7F) == 0) {
                ((OutputBuffer) output).writeByte(value);
                return;
            } else {
                ((OutputBuffer) output).writeByte((value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    public final void writeFixed64(long value) {
        OutputBuffer buffer = (OutputBuffer) output;
        // 字节序反转后按高位在前写入,即以小端序写入
        long reversed = ByteOrderUtil.reverseBytes(value);
        BufferSegment segment = buffer.writableSegment(8);
        byte[] data = segment.data;
        int limit = segment.limit;
        data[limit] = (byte) (int) (reversed >>> 56 & 0xffL);
        data[limit + 1] = (byte) (int) (reversed >>> 48 & 0xffL);
        data[limit + 2] = (byte) (int) (reversed >>> 40 & 0xffL);
        data[limit + 3] = (byte) (int) (reversed >>> 32 & 0xffL);
        data[limit + 4] = (byte) (int) (reversed >>> 24 & 0xffL);
        data[limit + 5] = (byte) (int) (reversed >>> 16 & 0xffL);
        data[limit + 6] = (byte) (int) (reversed >>> 8 & 0xffL);
        data[limit + 7] = (byte) (int) (reversed & 0xffL);
        segment.limit = limit + 8;
        buffer.size += 8L;
    }

    public final void writeUInt64(long value) {
        while (true) {
            if ((value & ~0x7FL) == 0) {
                ((OutputBuffer) output).writeByte((int) value);
                return;
            } else {
                ((OutputBuffer) output).writeByte(((int) value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    /**
     * Compute the number of bytes that would be needed to encode a varint.
     * {@code value} is treated as unsigned, so it won't be sign-extended if
     * negative.
     */
    public static int computeUInt32Size(final int value) {
        // Each test asks whether any bit above the first 7, 14, 21 or 28 is set, so any negative
        // value gets 5, matching writeUInt32.
        if ((value & (0xffffffff << 7)) == 0)
            return 1;
        if ((value & (0xffffffff << 14)) == 0)
            return 2;
        if ((value & (0xffffffff << 21)) == 0)
            return 3;
        if ((value & (0xffffffff << 28)) == 0)
            return 4;
        return 5;
    }

    /**
     * Compute the number of bytes that would be needed to encode a varint.
     */
    public static int computeUInt64Size(final long value) {
        // The same ladder continues in 7-bit steps up to 63 bits; for example, 128 needs 2 bytes
        // and any negative long needs 10, matching writeUInt64.
        if ((value & (0xffffffffffffffffL << 7)) == 0)
            return 1;
        if ((value & (0xffffffffffffffffL << 14)) == 0)
            return 2;
        if ((value & (0xffffffffffffffffL << 21)) == 0)
            return 3;
        if ((value & (0xffffffffffffffffL << 28)) == 0)
            return 4;
        if ((value & (0xffffffffffffffffL << 35)) == 0)
            return 5;
        if ((value & (0xffffffffffffffffL << 42)) == 0)
            return 6;
        if ((value & (0xffffffffffffffffL << 49)) == 0)
            return 7;
        if ((value & (0xffffffffffffffffL << 56)) == 0)
            return 8;
        if ((value & (0xffffffffffffffffL << 63)) == 0)
            return 9;
        return 10;
    }

}
