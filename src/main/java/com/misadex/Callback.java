/*
 * Declares an interface with no methods, so implementing it adds no behaviour.
 */
package com.misadex;

public interface Callback {

}
