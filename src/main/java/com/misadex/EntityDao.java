/*
 * Generic class over two type parameters, T and U, with no members.
 */
package com.misadex;

public class EntityDao<T, U> {
}
