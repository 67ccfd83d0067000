/*
 * Declares an empty class that defines no loading methods.
 */
package com.misadex;

public class ConfigLoader {
}
