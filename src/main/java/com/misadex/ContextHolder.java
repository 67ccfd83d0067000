/*
 * Declares a class holding no fields and offering no methods at all.
 */
package com.misadex;

public class ContextHolder {
}
