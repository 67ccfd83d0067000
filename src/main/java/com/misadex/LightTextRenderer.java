package com.misadex;

import android.text.TextPaint;

import com.opensource.svgaplayer.SVGADynamicEntity;

/**
 * The per-play replacements of an SVGA animation: images and texts keyed by the name of the layer
 * they replace. SVGADrawable draws them in place of the layer's own content
 * (the player's SVGADynamicEntity, under the name its callers use).
 */
public class LightTextRenderer extends SVGADynamicEntity {

    /**
     * The image at url replaces the layer once it has been fetched.
     */
    public void setDynamicImageUrl(String url, String forKey) {
        // forKey is the name of the layer the image replaces.
        setDynamicImage(url, forKey);
    }

    public void setImage(String url, String forKey) {
        setDynamicImageUrl(url, forKey);
    }

    /**
     * textPaint sets how the text is drawn in place of the layer's content.
     */
    public void setText(String text, TextPaint textPaint, String forKey) {
        setDynamicText(text, textPaint, forKey);
    }
}
