/*
 * Declares an empty class with no keyframe data or methods.
 */
package com.misadex;

public class ComputedKeyframe {
}
