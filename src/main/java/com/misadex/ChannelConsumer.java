/*
 * Declares a generic interface over T that has no methods.
 */
package com.misadex;

public interface ChannelConsumer<T> {

}
