/*
 * Base class for messages that serialize into a byte array through a zzapo output. Subclasses
 * override calculateSize and writeTo. toByteArray sizes its buffer with computeSerializedSize,
 * which caches the result in memoizedSize, and then writes the message into that buffer. The base
 * versions report size 0 and write nothing.
 */
package com.misadex;

import com.google.android.gms.internal.zzapo;

import java.io.IOException;

public abstract class SerializableMessage {
    /**
     * -1 means the size has not been computed yet; once cached, later changes to the message are
     * not reflected until computeSerializedSize runs again.
     */
    public volatile int memoizedSize = -1;

    public static final void writeToBytes(SerializableMessage message, byte[] buffer, int offset, int length) {
        try {
            zzapo output = zzapo.t(buffer, offset, length);
            message.writeTo(output);
            output.b();
        } catch (IOException e) {
            // Writing to a fixed byte array is treated as unable to fail, so any IOException is
            // rethrown unchecked.
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }

    public static final byte[] toByteArray(SerializableMessage message) {
        byte[] buffer = new byte[message.computeSerializedSize()];
        writeToBytes(message, buffer, 0, buffer.length);
        return buffer;
    }

    public SerializableMessage copy() throws CloneNotSupportedException {
        return (SerializableMessage) super.clone();
    }

    public void writeTo(zzapo output) throws IOException {
    }

    public int getSerializedSize() {
        if (this.memoizedSize < 0) {
            computeSerializedSize();
        }
        return this.memoizedSize;
    }

    public int computeSerializedSize() {
        this.memoizedSize = calculateSize();
        return this.memoizedSize;
    }

    public int calculateSize() {
        return 0;
    }

    @Override
    public String toString() {
        return MessagePrinter.print(this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
