/*
 * An empty interface with no methods, usable only as a type marker.
 */
package com.misadex;

public interface KeyPathElement {

}
