/*
 * Declares an empty class holding nothing beyond Object's members.
 */
package com.misadex;

public class CompatUtil {
}
