package com.misadex;

import android.content.res.Resources;
import android.graphics.Paint;

/**
 * Text sizes and widths of chat bubbles under the user's font-size setting (FontScaleManager;
 * 17 is the standard size).
 */
public class TextMeasureHelper {
    private static final TextMeasureHelper INSTANCE = new TextMeasureHelper();
    private static final float STANDARD_FONT_SIZE = 17f;
    /** Share of the screen width a chat bubble may take. */
    private static final float BUBBLE_WIDTH_SHARE = 0.7f;

    public static TextMeasureHelper getInstance() {
        return INSTANCE;
    }

    public float getFontScale() {
        int size = FontScaleManager.getInstance().getFontSize();
        // A setting of 20 gives 20 / 17, about 1.18. A setting of 0 or less gives 1, the standard
        // size.
        return size > 0 ? size / STANDARD_FONT_SIZE : 1f;
    }

    /** Scales the paint's text size by the font setting. */
    public void adjustPaint(Paint paint) {
        if (paint != null) {
            // The paint's current size is multiplied, so calling this twice on one paint scales it
            // twice.
            paint.setTextSize(paint.getTextSize() * getFontScale());
        }
    }

    /** The width left for a bubble's text: the bubble's share of the screen plus offset (negative for padding). */
    public int scale(float offset) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // On a 1080 px wide screen, offset -40 gives 756 - 40 = 716. The result never goes below
        // 0.
        return Math.max(0, (int) (screenWidth * BUBBLE_WIDTH_SHARE + offset));
    }
}
