/*
 * Declares a final class with no members.
 */
package com.misadex;

public final class Constants2 {}
