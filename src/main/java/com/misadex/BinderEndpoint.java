/*
 * A generic interface over T that declares no methods.
 */
package com.misadex;

public interface BinderEndpoint<T> {

}
