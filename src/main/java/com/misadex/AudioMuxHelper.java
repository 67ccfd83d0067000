/*
 * Declares the public class AudioMuxHelper, which has no members.
 */
package com.misadex;

public class AudioMuxHelper {
}
