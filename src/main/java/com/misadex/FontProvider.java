/*
 * Abstract hook pairing a font-name-to-path lookup with loading a Typeface from that path.
 */
package com.misadex;

import android.graphics.Typeface;

public abstract class FontProvider {
    public abstract String resolveFontPath(String fontName);

    public abstract Typeface loadTypeface(String fontPath);
}
