/*
 * Declares an empty class that adds no state or behavior to Object.
 */
package com.misadex;

public class BaseWebViewClient {
}
