/*
 * A class with no declared members and therefore no shape data.
 */
package com.misadex;

public class AnimatableShapeValue {
}
