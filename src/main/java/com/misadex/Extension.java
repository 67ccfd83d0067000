/*
 * Holds one extension field's data either as a decoded value with the descriptor that writes and
 * measures it, or as raw payload entries, and serializes, sizes, copies and compares it. writeTo
 * and computeSize take the same branch (the value when it is non-null, otherwise the entries), so
 * the array toByteArray sizes with computeSize is exactly what writeTo fills. copy deep-copies
 * messages and arrays, and clone delegates to it. equals compares values, then entry lists, and
 * only then serialized bytes, while hashCode always hashes the serialized bytes.
 */
package com.misadex;

import com.google.android.gms.internal.zzapo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Extension implements Cloneable {

    /**
     * Starts as an empty list, not null; writeTo and computeSize read it only while value is null,
     * and copy puts the same entry objects into the copy's own new list.
     */
    public List<ProtoPayload> entries = new ArrayList<ProtoPayload>();
    /**
     * This extension's value; when it is null the serialized data is held in entries.
     */
    public Object value;

    /**
     * The descriptor used to write and measure the value.
     */
    public MessageFieldSchema<?, ?> descriptor;

    /**
     * This method makes a deep copy of this extension.
     *
     * @return An instance of copy of this extension
     */
    public final Extension copy() {
        Extension copy;

        try {
            copy = new Extension();
            // The descriptor is shared rather than copied, which keeps the copy equal under
            // equals, since equals compares descriptors by identity.
            copy.descriptor = descriptor;

            // A null entries list stays null in the copy; otherwise the entries go into the list
            // the new instance already created in its field initializer.
            if (entries == null) {
                copy.entries = null;
            }
            else {
                copy.entries.addAll(entries);
            }

            // Each branch matches one value type; byte[][] and ProtoMessage[] clone every element
            // as well, so the copy shares no mutable array or message with this one.
            if (value != null) {
                if (value instanceof ProtoMessage) {
                    copy.value = (ProtoMessage) ((ProtoMessage) value).clone();
                } else if (value instanceof byte[]) {
                    copy.value = ((byte[]) value).clone();
                } else if (value instanceof byte[][]) {
                    byte[][] bytes = (byte[][]) value;
                    byte[][] temp = new byte[bytes.length][];
                    copy.value = temp;
                    for (int i = 0; i < bytes.length; i++) {
                        temp[i] = ((byte[]) bytes[i].clone());
                    }
                } else if (value instanceof boolean[]) {
                    copy.value = ((boolean[]) value).clone();
                } else if (value instanceof int[]) {
                    copy.value = ((int[]) value).clone();
                } else if (value instanceof long[]) {
                    copy.value = ((long[]) value).clone();
                } else if (value instanceof float[]) {
                    copy.value = ((float[]) value).clone();
                } else if (value instanceof double[]) {
                    copy.value = ((double[]) value).clone();
                } else if (value instanceof ProtoMessage[]) {
                    ProtoMessage[] messages =  (ProtoMessage[])value;
                    ProtoMessage[] temp =  new ProtoMessage[messages.length];
                    copy.value = temp;

                    for (int i = 0; i < messages.length; i++) {
                        temp[i] = (ProtoMessage) messages[i].clone();
                    }
                }
            }
        }
        catch (CloneNotSupportedException e) {
            // CloneNotSupportedException can only come from ProtoMessage.clone here and is
            // rethrown unchecked, so copy declares no checked exception.
            throw new AssertionError(e);
        }

        return copy;
    }

    /**
     * Serializes this extension
     *
     * @return the serialized bytes of this extension.
     */
    public final byte[] toByteArray() throws IOException {
        // The array is sized by computeSize before writing, so both must take the same branch for
        // the buffer to be filled exactly.
        byte[] result = new byte[computeSize()];
        writeTo(zzapo.q(result));
        return result;
    }

    /**
     * Writes this extension to the output stream {@code output}.
     *
     * @param output the output stream
     */
    public void writeTo(zzapo output) throws IOException {
        // A non-null value takes precedence; the entries are written only when there is no decoded
        // value.
        if (value != null) {
            //noinspection unchecked
            descriptor.writeTo(value, output);
        } else {
            for (ProtoPayload entry : entries) {
                entry.writeTo(output);
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns a deep copy through copy, so this never actually throws
        // CloneNotSupportedException.
        return copy();
    }

    /**
     * Mirrors writeTo's branch choice so the size matches the bytes written: the descriptor
     * measures the value, otherwise the entries' serialized sizes are summed.
     */
    public int computeSize() {
        int size = 0;

        if (value != null) {
            size += descriptor.computeSize(value);
        } else {
            for (ProtoPayload entry : entries) {
                size += entry.getSerializedSize();
            }
        }

        return size;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Extension)) {
            return false;
        }

        Extension other = (Extension) obj;
        // Decoded values are compared only when both sides have one, and only if both use the very
        // same descriptor instance.
        if (value != null && other.value != null) {
            if (descriptor != other.descriptor) {
                return false;
            }

            // Repeated fields hold arrays, and dispatch goes by the runtime type of this value;
            // ProtoMessage[] and byte[][] fall to deepEquals, which compares nested arrays by
            // content and messages with equals.
            if (descriptor.messageType.isArray()) {
                // Arrays are not all castable to Object[] (e.g. int[])
                // so we need to handle them individually
                if (value instanceof byte[]) {
                    return Arrays.equals((byte[]) value, (byte[]) other.value);
                } else if (value instanceof int[]) {
                    return Arrays.equals((int[]) value, (int[]) other.value);
                } else if (value instanceof long[]) {
                    return Arrays.equals((long[]) value, (long[]) other.value);
                } else if (value instanceof float[]) {
                    return Arrays.equals((float[]) value, (float[]) other.value);
                } else if (value instanceof double[]) {
                    return Arrays.equals((double[]) value, (double[]) other.value);
                } else if (value instanceof boolean[]) {
                    return Arrays.equals((boolean[]) value, (boolean[]) other.value);
                } else {
                    return Arrays.deepEquals((Object[]) value, (Object[]) other.value);
                }
            } else {
                return value.equals(other.value);
            }
        }

        // Reached whenever either side has no value; because entries starts as an empty list, this
        // branch usually decides, and the byte comparison below runs only when a list has been set
        // to null.
        if (entries != null && other.entries != null) {
            return entries.equals(other.entries);
        }

        try {
            // Serializes both sides and compares the bytes; an IOException becomes an unchecked
            // IllegalStateException, because equals cannot throw checked exceptions.
            return Arrays.equals(toByteArray(), other.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int hashCode() {
        // The hash is 31 * 17 plus the hash of the serialized bytes, so two extensions with the
        // same bytes hash alike whether they hold a value or entries.
        int result = 17;
        try {
            result = 31 * result + Arrays.hashCode(toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
