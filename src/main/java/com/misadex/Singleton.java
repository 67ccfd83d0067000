/*
 * Holds one eagerly created instance in INSTANCE; the class has no fields besides it.
 */
package com.misadex;

public final class Singleton {
    public static final Singleton INSTANCE = new Singleton();
}
