package com.misadex;

/**
 * Holds a single value.
 */
public final class ValueHolder {

    public final Object value;

    /**
     * The bus argument is not stored; only value is kept.
     */
    public ValueHolder(EventBus bus, Object value) {
        this.value = value;
    }

}
