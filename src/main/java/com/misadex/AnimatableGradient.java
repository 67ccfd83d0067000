/*
 * A class declaring no fields or methods, holding no gradient data.
 */
package com.misadex;

public class AnimatableGradient {
}
