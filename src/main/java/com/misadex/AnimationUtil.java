/*
 * A class with no members, unlike AnimationUtils with its float animation.
 */
package com.misadex;

public class AnimationUtil {
}
