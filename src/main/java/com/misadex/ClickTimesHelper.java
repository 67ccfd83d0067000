/*
 * An empty class; nothing beyond Object's members is available.
 */
package com.misadex;

public class ClickTimesHelper {
}
