/*
 * Declares an interface with no methods; implementing it requires no code.
 */
package com.misadex;

public interface CoroutineScope {

}
