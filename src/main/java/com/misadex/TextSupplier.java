/*
 * Supplies a string value on demand through its single method.
 */
package com.misadex;

public interface TextSupplier {
    String getValue();
}
