/*
 * Declares the public class AudioHelper with no fields or methods.
 */
package com.misadex;

public class AudioHelper {
}
