/*
 * A memberless class, with only the implicit default constructor available.
 */
package com.misadex;

public class AlbumPreviewLauncher {
}
