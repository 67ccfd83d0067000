/*
 * Declares an interface with no members.
 */
package com.misadex;

public interface VoiceCallback {

}
