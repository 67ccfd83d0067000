package com.misadex;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Displays a loaded image cropped to a circle (avatars); the circle drawing is UIL's.
 */
public class CircleDisplayer extends CircleBitmapDisplayer {
}
