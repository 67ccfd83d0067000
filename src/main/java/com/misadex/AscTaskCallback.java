/*
 * Declares the public interface AscTaskCallback with no methods in it.
 */
package com.misadex;

public interface AscTaskCallback {

}
