/*
 * A class with no members, so it keeps no state and defines no behaviour.
 */
package com.misadex;

public class AdLoadListener {
}
