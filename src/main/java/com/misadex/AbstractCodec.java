/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.misadex;

public abstract class AbstractCodec {

}
