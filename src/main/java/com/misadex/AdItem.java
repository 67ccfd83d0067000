/*
 * A class without members; only the implicit no-argument constructor exists.
 */
package com.misadex;

public class AdItem {
}
