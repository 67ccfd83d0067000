/*
 * Declares the public class ArgumentChecks, which holds no members.
 */
package com.misadex;

public class ArgumentChecks {
}
