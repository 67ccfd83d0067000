/*
 * Holds one eagerly created, shared instance of this otherwise empty class.
 */
package com.misadex;

public final class InstanceHolder {
   public static final InstanceHolder INSTANCE = new InstanceHolder();
}
