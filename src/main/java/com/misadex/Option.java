/*
 * Abstract option that subclasses fill with an integer id and a label.
 */
package com.misadex;

public abstract class Option<T> {
    public abstract int getId();
    public abstract String getLabel();
}
