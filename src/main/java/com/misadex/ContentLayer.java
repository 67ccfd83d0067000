/*
 * Declares an interface with no methods, so any class may implement it.
 */
package com.misadex;

public interface ContentLayer {

}
