/*
 * Declares a generic class over three type parameters with no members.
 */
package com.misadex;

public class BaseCallbackTask<T, U, V> {
}
