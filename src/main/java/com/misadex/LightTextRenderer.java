package com.misadex;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;
import com.opensource.svgaplayer.SVGADrawable;

/**
 * The per-play replacements of an SVGA animation: images and texts keyed by the name of the layer
 * they replace. SVGADrawable draws them in place of the layer's own content.
 */
public class LightTextRenderer {

    public final Map<String, Bitmap> dynamicImages = new HashMap<>();
    public final Map<String, String> dynamicImageUrls = new HashMap<>();
    public final Map<String, String> dynamicTexts = new HashMap<>();
    public final Map<String, TextPaint> dynamicTextPaints = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
    }

    /**
     * The image at url replaces the layer once it has been fetched.
     */
    public void setDynamicImageUrl(String url, String forKey) {
        dynamicImageUrls.put(forKey, url);
    }

    public void setImage(String url, String forKey) {
        setDynamicImageUrl(url, forKey);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicTexts.put(forKey, text);
        dynamicTextPaints.put(forKey, textPaint);
    }

    public void setText(String text, TextPaint textPaint, String forKey) {
        setDynamicText(text, textPaint, forKey);
    }

    public void clearDynamicObjects() {
        dynamicImages.clear();
        dynamicImageUrls.clear();
        dynamicTexts.clear();
        dynamicTextPaints.clear();
    }
}
