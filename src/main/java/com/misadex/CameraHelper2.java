/*
 * Declares a public class that has no fields or methods of its own.
 */
package com.misadex;

public class CameraHelper2 {
}
