/*
 * Combines PrimaryCallback and SecondaryCallback into one type and adds no methods of its own.
 */
package com.misadex;

public interface CompositeCallback extends PrimaryCallback, SecondaryCallback {
}
