/*
 * Declares an empty class; it defines no callback methods.
 */
package com.misadex;

public class CompletionCallback {
}
