/*
 * Declares the EmoticonListener interface, which has no methods or constants.
 */
package com.misadex;

public interface EmoticonListener {

}
