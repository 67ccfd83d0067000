/*
 * A class with no members; only its default constructor exists.
 */
package com.misadex;

public class AdapterHelper {
}
