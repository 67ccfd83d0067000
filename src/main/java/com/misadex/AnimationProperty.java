/*
 * A class declaring nothing, so it describes no animated property.
 */
package com.misadex;

public class AnimationProperty {
}
