/*
 * Declares a single method that supplies a label string.
 */
package com.misadex;

public interface LabelProvider {

    String getLabel();
}
