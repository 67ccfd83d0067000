/*
 * An interface with no members; implementing it adds no methods.
 */
package com.misadex;

public interface Incomplete {

}
