/*
 * A memberless class: apart from the default constructor it offers nothing.
 */
package com.misadex;

public class AdImpressionAdapter {
}
