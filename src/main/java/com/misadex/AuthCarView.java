/*
 * Declares the public interface AuthCarView with no methods in it.
 */
package com.misadex;

public interface AuthCarView {

}
