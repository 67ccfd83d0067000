/*
 * Base for block codecs that stream their output through one growable byte buffer. Subclasses
 * implement encode and decode over slices and append output at writePos. Callers drain it with
 * readResults, which advances readPos and drops the buffer once everything is read. decode(byte[])
 * runs a whole pass: reset, feed the data, make a second call with length -1, then copy out
 * everything written. The buffer, both positions, pending and eof are per-instance state, so
 * interleaved passes on one instance would overwrite each other.
 */
package com.misadex;

public abstract class BaseNCodec {
    public byte[] buffer;
    public boolean eof;
    public int readPos;
    public int writePos;
    public int pending;

    public abstract void encode(byte[] data, int offset, int length);

    public abstract void decode(byte[] data, int offset, int length);

    public abstract boolean isInAlphabet(byte b);

    public BaseNCodec(int unencodedBlockSize, int encodedBlockSize, int lineLength, int chunkSeparatorLength) {
        if (lineLength > 0 && chunkSeparatorLength > 0) {
            lineLength = (lineLength / encodedBlockSize) * encodedBlockSize;
        }
    }

    public boolean containsEncodedData(byte[] data) {
        if (data == null) {
            return false;
        }
        // 61 is the '=' padding character
        for (byte b : data) {
            if (61 == b || isInAlphabet(b)) {
                return true;
            }
        }
        return false;
    }

    public byte[] decode(String text) {
        return decode(org.apache.commons.codec.binary.StringUtils.getBytesUtf8(text));
    }

    public byte[] decode(byte[] data) {
        reset();
        if (data == null || data.length == 0) {
            // Null or empty input is returned as is, not as a new empty array.
            return data;
        }
        decode(data, 0, data.length);
        // The second call with length -1 follows the full input and marks the end of input for the
        // subclass's slice decode.
        decode(data, 0, -1);
        // reset set writePos to 0, so it now equals the total bytes produced. The result is sized
        // exactly to that, and readResults drains all of it.
        int i = this.writePos;
        byte[] result = new byte[i];
        readResults(result, 0, i);
        return result;
    }

    public void ensureCapacity(int size) {
        byte[] current = this.buffer;
        // A missing buffer gets the default 8192 bytes; an existing one doubles once per call.
        if (current == null || current.length < this.writePos + size) {
            resizeBuffer();
        }
    }

    public int available() {
        if (this.buffer != null) {
            return this.writePos - this.readPos;
        }
        return 0;
    }

    public int getDefaultBufferSize() {
        return 8192;
    }

    public int readResults(byte[] target, int offset, int length) {
        if (this.buffer == null) {
            // With no buffer, the result is -1 once eof is set and 0 otherwise, meaning nothing is
            // available yet.
            return this.eof ? -1 : 0;
        }
        int min = Math.min(available(), length);
        System.arraycopy(this.buffer, this.readPos, target, offset, min);
        int next = this.readPos + min;
        this.readPos = next;
        // When everything written has been read, the buffer is released, and the next resizeBuffer
        // starts a fresh one with both positions back at 0.
        if (next >= this.writePos) {
            this.buffer = null;
        }
        return min;
    }

    public final void reset() {
        this.buffer = null;
        this.writePos = 0;
        this.readPos = 0;
        this.pending = 0;
        this.eof = false;
    }

    public final void resizeBuffer() {
        byte[] current = this.buffer;
        if (current == null) {
            this.buffer = new byte[getDefaultBufferSize()];
            this.writePos = 0;
            this.readPos = 0;
            return;
        }
        // Doubling keeps the content and both positions; for example, 8192 bytes become 16384.
        byte[] resized = new byte[current.length * 2];
        System.arraycopy(current, 0, resized, 0, current.length);
        this.buffer = resized;
    }
}
