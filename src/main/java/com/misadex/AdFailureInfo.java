/*
 * A class with no declared members, so instances carry no data at all.
 */
package com.misadex;

public class AdFailureInfo {
}
