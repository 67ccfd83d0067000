/*
 * Declares a public interface in com.misadex that has no methods or constants.
 */
package com.misadex;

public interface CallPresenterContract {

}
