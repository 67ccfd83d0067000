/*
 * Holds a fixed, non-null name with mutable order, size and label; order starts at 0, and toString
 * returns the name.
 */
package com.misadex;

public class NamedValue {
    public final String name;
    public int order = 0;
    public float size;
    public String label;

    public NamedValue(String str) {
        // A null name fails at once with IllegalArgumentException.
        if (str == null) {
            throw new IllegalArgumentException("name cannot be null.");
        }
        this.name = str;
    }

    public float getSize() {
        return this.size;
    }

    public int getOrder() {
        return this.order;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
