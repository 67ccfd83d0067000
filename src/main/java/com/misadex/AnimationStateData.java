/*
 * A memberless class; it keeps no animation state or mixing data.
 */
package com.misadex;

public class AnimationStateData {
}
