/*
 * Declares an empty public class with no members of its own.
 */
package com.misadex;

public class Camera360Preprocessor {
}
