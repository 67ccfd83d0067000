/*
 * Generic class over one type parameter, T, with no members.
 */
package com.misadex;

public class ExtensionHolder<T> {
}
