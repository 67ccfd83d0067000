/*
 * Pairs a float value with a required EntryData; both are final, and toString shows the data's
 * name.
 */
package com.misadex;

/**
 * 数据实体类
 */
public class DataEntry {

    public String label;

    public final float value;
    public final EntryData data;

    /**
     * Null data is rejected with IllegalArgumentException before any field is set.
     */
    public DataEntry(float entryValue, EntryData entryData) {
        if (entryData != null) {
            value = entryValue;
            data = entryData;
            return;
        }
        throw new IllegalArgumentException("data cannot be null.");
    }

    public String toString() {
        return data.name;
    }
}
