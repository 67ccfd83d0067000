package com.ishumei.smantifraud.collect.store.value;

/**
 * A stored text value.
 */
public interface StringStore {
    /**
     * The stored text. Whether null is allowed is up to the implementation.
     */
    String getValue();

    void setValue(String value);
}
