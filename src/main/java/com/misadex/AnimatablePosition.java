/*
 * A class without fields or methods; it carries no position.
 */
package com.misadex;

public class AnimatablePosition {
}
