/*
 * An empty class; it declares no fields or methods.
 */
package com.misadex;

public class ConfigLoadTask {
}
