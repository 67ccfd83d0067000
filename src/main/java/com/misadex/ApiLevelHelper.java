/*
 * A class with no members; it makes no platform API level checks.
 */
package com.misadex;

public class ApiLevelHelper {
}
