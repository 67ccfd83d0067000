/*
 * Declares an empty class that defines no behaviour of its own.
 */
package com.misadex;

public class ClickPostTask {
}
