/*
 * Empty class with no members.
 */
package com.misadex;

public class EllipseShapeParser {
}
