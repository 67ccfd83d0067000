/*
 * A memberless class with only its implicit default constructor.
 */
package com.misadex;

public class AnimatableInteger {
}
