/*
 * Declares an empty public class holding no state and no behaviour.
 */
package com.misadex;

public class CameraOptimizer {
}
