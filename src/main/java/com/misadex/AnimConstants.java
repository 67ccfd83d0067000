/*
 * A class with no constants or other members declared in it.
 */
package com.misadex;

public class AnimConstants {
}
