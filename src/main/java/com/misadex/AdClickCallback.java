/*
 * An interface with no methods; implementing it requires no code at all.
 */
package com.misadex;

public interface AdClickCallback {

}
