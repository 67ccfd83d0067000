/*
 * Class with no members, so it offers nothing beyond Object.
 */
package com.misadex;

public class AbstractLongIterator {
}
