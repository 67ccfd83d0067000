/*
 * A class with no members, so it stores no numeric value.
 */
package com.misadex;

public class AnimatableNumber {
}
