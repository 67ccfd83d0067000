/*
 * A class with no members; it provides no animation helpers itself.
 */
package com.misadex;

public class AnimHelper {
}
