/*
 * Empty generic marker interface with two type parameters, P and Q.
 */
package com.misadex;

public interface TypedPair<P, Q> {
}
