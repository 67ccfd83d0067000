/*
 * A class with no members; it keeps no preview state of its own.
 */
package com.misadex;

public class AlbumPreviewHelper {
}
