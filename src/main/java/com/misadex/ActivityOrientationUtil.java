/*
 * Class with no members; it holds neither state nor helper methods.
 */
package com.misadex;

public class ActivityOrientationUtil {
}
