/*
 * Declares an empty class with no listener methods defined.
 */
package com.misadex;

public class CloseClickListener {
}
