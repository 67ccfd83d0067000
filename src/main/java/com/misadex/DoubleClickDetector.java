/*
 * Class with no members.
 */
package com.misadex;

public class DoubleClickDetector {
}
