/*
 * Declares a class with no fields or methods; it does nothing itself.
 */
package com.misadex;

public class ContentTextWatcher {
}
