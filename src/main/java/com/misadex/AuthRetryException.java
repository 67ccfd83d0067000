/*
 * Declares the public class AuthRetryException with no members at all.
 */
package com.misadex;

public class AuthRetryException {
}
