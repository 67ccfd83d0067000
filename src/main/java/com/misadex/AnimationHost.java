/*
 * A class with no members beyond the implicit default constructor.
 */
package com.misadex;

public class AnimationHost {
}
