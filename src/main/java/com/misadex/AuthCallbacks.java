/*
 * Declares the public class AuthCallbacks with no fields or methods.
 */
package com.misadex;

public class AuthCallbacks {
}
