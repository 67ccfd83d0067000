/*
 * An empty generic class with two type parameters and no members.
 */
package com.misadex;

public class KeyframeAnimationBase<T, U> {
}
