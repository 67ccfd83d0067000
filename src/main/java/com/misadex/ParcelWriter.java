/*
 * Serializes values into an Android Parcel as id-tagged fields. Fixed-size values get a single
 * header int with the size packed in. Variable payloads get an extended header whose size int is a
 * placeholder, patched once the payload is written. Each begin call answers a payload start that
 * must be passed to the matching finish on the same parcel, with nothing moving the data position
 * backwards in between.
 */
package com.misadex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writer of the "safe parcel" format of the Play services classes copied into the tree (their
 * *Creator classes): an object is a header (magic field id 20293) followed by fields, each field a
 * header int (id in the low 16 bits, size in the high 16 bits, or 0xFFFF there and the size in the
 * next int) and its payload, so that readers can skip fields they do not know.
 */
public final class ParcelWriter {
    /**
     * The object is written as one extended field with this id, so its size covers every field
     * written before finishObjectHeader.
     */
    private static final int OBJECT_HEADER = 20293;

    private ParcelWriter() {
    }

    /** Starts a field whose size is written when it ends; answers the payload's start. */
    private static int beginVariableField(Parcel parcel, int id) {
        // 0xFFFF in the high half marks the extended form, and the next int is a placeholder size
        // of 0. For example, starting at position 100, the header is at 100, the placeholder at
        // 104, and the payload begins at 108.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishVariableField(Parcel parcel, int start) {
        // start - 4 is the placeholder written by beginVariableField, and the size excludes both
        // header ints. Continuing the example, a payload ending at 120 writes 12 at 104, then the
        // position returns to 120 so later fields append.
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private static void writeFieldHeader(Parcel parcel, int id, int size) {
        // A size of 0xFFFF or more cannot be packed, since 0xFFFF in the high half is the extended
        // marker; such a size goes in a second int. For example, id 3 with size 4 packs to
        // 0x00040003.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(id | (size << 16));
        }
    }

    /**
     * With writeNull, a null value becomes a zero-size field, so the id is still present; without
     * it nothing is written. The returned value is always true.
     */
    private static boolean writeNullOrSkip(Parcel parcel, int id, boolean writeNull) {
        if (writeNull) {
            writeFieldHeader(parcel, id, 0);
        }
        return true;
    }

    /**
     * The returned payload start must be handed to finishObjectHeader (or its aliases) after the
     * object's last field.
     */
    public static int beginObjectHeader(Parcel parcel) {
        return beginVariableField(parcel, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishVariableField(parcel, start);
    }

    public static int beginHeader(Parcel parcel) {
        return beginObjectHeader(parcel);
    }

    public static void finishHeader(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    public static void endHeader(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    /**
     * A boolean takes a 4-byte field holding 1 or 0.
     */
    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeFieldHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeFieldHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeIntField(Parcel parcel, int id, int value) {
        writeInt(parcel, id, value);
    }

    /**
     * Longs and doubles declare 8-byte fields; ints and floats declare 4.
     */
    public static void writeLong(Parcel parcel, int id, long value) {
        writeFieldHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeFloat(Parcel parcel, int id, float value) {
        writeFieldHeader(parcel, id, 4);
        parcel.writeFloat(value);
    }

    public static void writeDouble(Parcel parcel, int id, double value) {
        writeFieldHeader(parcel, id, 8);
        parcel.writeDouble(value);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            writeNullOrSkip(parcel, id, writeNull);
            return;
        }
        // Parcel.writeString adds its own encoding inside the payload; the field size is however
        // far the data position moved.
        int start = beginVariableField(parcel, id);
        parcel.writeString(value);
        finishVariableField(parcel, start);
    }

    public static void writeStringField(Parcel parcel, int id, String value, boolean writeNull) {
        writeString(parcel, id, value, writeNull);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        if (value == null) {
            writeNullOrSkip(parcel, id, writeNull);
            return;
        }
        int start = beginVariableField(parcel, id);
        parcel.writeStrongBinder(value);
        finishVariableField(parcel, start);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        writeIBinder(parcel, id, value, writeNull);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            writeNullOrSkip(parcel, id, writeNull);
            return;
        }
        // The nested object's writeToParcel output becomes one field, so whatever headers it
        // writes itself are nested inside this field's size.
        int start = beginVariableField(parcel, id);
        value.writeToParcel(parcel, flags);
        finishVariableField(parcel, start);
    }

    public static void writeParcelableField(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        writeParcelable(parcel, id, value, flags, writeNull);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (value == null) {
            writeNullOrSkip(parcel, id, writeNull);
            return;
        }
        int start = beginVariableField(parcel, id);
        parcel.writeBundle(value);
        finishVariableField(parcel, start);
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] value, boolean writeNull) {
        if (value == null) {
            writeNullOrSkip(parcel, id, writeNull);
            return;
        }
        int start = beginVariableField(parcel, id);
        parcel.writeByteArray(value);
        finishVariableField(parcel, start);
    }

    public static void writeIntArray(Parcel parcel, int id, int[] value, boolean writeNull) {
        if (value == null) {
            writeNullOrSkip(parcel, id, writeNull);
            return;
        }
        int start = beginVariableField(parcel, id);
        parcel.writeIntArray(value);
        finishVariableField(parcel, start);
    }

    public static void writeStringArray(Parcel parcel, int id, String[] value, boolean writeNull) {
        if (value == null) {
            writeNullOrSkip(parcel, id, writeNull);
            return;
        }
        int start = beginVariableField(parcel, id);
        parcel.writeStringArray(value);
        finishVariableField(parcel, start);
    }

    public static void writeStringList(Parcel parcel, int id, List<String> value, boolean writeNull) {
        if (value == null) {
            writeNullOrSkip(parcel, id, writeNull);
            return;
        }
        int start = beginVariableField(parcel, id);
        parcel.writeStringList(value);
        finishVariableField(parcel, start);
    }

    /** A copy of another parcel's whole data. */
    public static void writeParcel(Parcel parcel, int id, Parcel value, boolean writeNull) {
        if (value == null) {
            writeNullOrSkip(parcel, id, writeNull);
            return;
        }
        int start = beginVariableField(parcel, id);
        // The whole source parcel, from offset 0 to its dataSize, is copied whatever its current
        // position is.
        parcel.appendFrom(value, 0, value.dataSize());
        finishVariableField(parcel, start);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] value, int flags, boolean writeNull) {
        if (value == null) {
            writeNullOrSkip(parcel, id, writeNull);
            return;
        }
        int start = beginVariableField(parcel, id);
        // The element count comes first, then one record per element from writeTypedItem; null
        // elements count too.
        parcel.writeInt(value.length);
        for (T item : value) {
            writeTypedItem(parcel, item, flags);
        }
        finishVariableField(parcel, start);
    }

    public static void writeTypedList(Parcel parcel, int id, List<? extends Parcelable> value, boolean writeNull) {
        if (value == null) {
            writeNullOrSkip(parcel, id, writeNull);
            return;
        }
        int start = beginVariableField(parcel, id);
        parcel.writeInt(value.size());
        for (Parcelable item : value) {
            // List elements are always written with flags 0, whereas writeTypedArray passes the
            // caller's flags on.
            writeTypedItem(parcel, item, 0);
        }
        finishVariableField(parcel, start);
    }

    /** One element: 0 for null, else 1, its size and its own writeToParcel output. */
    private static void writeTypedItem(Parcel parcel, Parcelable item, int flags) {
        if (item == null) {
            parcel.writeInt(0);
            return;
        }
        // Once writeToParcel has run, the int at sizePosition is rewritten with the element's byte
        // count (end - start), and the position goes back to end so the next element follows.
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(1);
        int start = parcel.dataPosition();
        item.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
