/*
 * Declares the EventPoster interface, which has no methods or constants.
 */
package com.misadex;

public interface EventPoster {

}
