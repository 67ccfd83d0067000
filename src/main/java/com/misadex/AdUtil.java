/*
 * A memberless class: it has no static helpers or fields here.
 */
package com.misadex;

public class AdUtil {
}
