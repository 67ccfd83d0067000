/*
 * Declares an empty class; it adds no state or behaviour beyond Object.
 */
package com.misadex;

public class ChatShareHelper {
}
