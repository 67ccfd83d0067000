/*
 * Immutable wrapper holding one string value that is set at construction.
 */
package com.misadex;

public class TextHolder {

    public final String value;

    public TextHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
