/*
 * Declares an empty class with no configuration state or methods.
 */
package com.misadex;

public class CommonConfigManager {
}
