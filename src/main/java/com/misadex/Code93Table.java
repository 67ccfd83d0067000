/*
 * Declares an empty class; it holds no table data.
 */
package com.misadex;

public class Code93Table {
}
