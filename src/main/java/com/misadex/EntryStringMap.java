package com.misadex;

import java.util.Map;

public abstract class EntryStringMap<K, V> implements Map<K, V>, KotlinMarker {
    /**
     * Static helper that forwards the entry to the given map's formatEntry.
     */
    public static final String entryToString(EntryStringMap $this, Map.Entry entry) {
        return $this.formatEntry(entry);
    }

    public final String formatEntry(Map.Entry<? extends K, ? extends V> entry) {
        throw null;
    }
}
