/*
 * Declares no members of its own; implementers only take on the Transformable contract.
 */
package com.misadex;

public interface MarkerInterface2 extends Transformable {
}
