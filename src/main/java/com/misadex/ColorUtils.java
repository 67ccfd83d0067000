/*
 * Colour helpers that blend two ARGB colours in linear light: channels go through the standard
 * sRGB transfer curve, are interpolated, then are converted back.
 */
package com.misadex;

public class ColorUtils {
    public static float srgbToLinear(float v) {
        if (v <= 0.04045f) {
            return v / 12.92f;
        }
        return (float) Math.pow((v + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    public static float linearToSrgb(float v) {
        if (v <= 0.0031308f) {
            return v * 12.92f;
        }
        return (float) ((Math.pow(v, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
    }

    /**
     * Alpha is blended directly, colour channels in linear space. Example: fraction 0.5 from
     * 0xFF000000 to 0xFFFFFFFF gives linear 0.5, which maps back to about 0.735, so each channel
     * becomes 188 and the result is 0xFFBCBCBC rather than 0xFF808080. Equal colours return at
     * once.
     */
    public static int interpolateColor(float fraction, int startValue, int endValue) {
        if (startValue == endValue) {
            return startValue;
        }
        float startA = ((float) ((startValue >> 24) & 0xff)) / 255.0f;
        float startR = srgbToLinear(((float) ((startValue >> 16) & 0xff)) / 255.0f);
        float startG = srgbToLinear(((float) ((startValue >> 8) & 0xff)) / 255.0f);
        float startB = srgbToLinear(((float) (0xff & startValue)) / 255.0f);
        return (Math.round(255.0f * (((((float) ((endValue >> 24) & 0xff)) / 255.0f) - startA) * fraction) + startA) << 24) | (Math.round(linearToSrgb(startR + ((srgbToLinear(((float) ((endValue >> 16) & 0xff)) / 255.0f)) - startR) * fraction) * 255.0f) << 16) | (Math.round(linearToSrgb(startG + ((srgbToLinear(((float) ((endValue >> 8) & 0xff)) / 255.0f)) - startG) * fraction) * 255.0f) << 8) | Math.round(255.0f * linearToSrgb(startB + ((srgbToLinear(((float) (endValue & 0xff)) / 255.0f)) - startB) * fraction));
    }
}
