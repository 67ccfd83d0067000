/*
 * A class with no fields or methods; it offers no animator helpers.
 */
package com.misadex;

public class AnimatorUtil {
}
