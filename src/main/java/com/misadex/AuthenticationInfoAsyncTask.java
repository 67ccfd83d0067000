/*
 * Declares the public class AuthenticationInfoAsyncTask with no members.
 */
package com.misadex;

public class AuthenticationInfoAsyncTask {
}
