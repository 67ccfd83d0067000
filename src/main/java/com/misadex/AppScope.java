/*
 * Declares the public class AppScope with no fields or methods.
 */
package com.misadex;

public class AppScope {
}
