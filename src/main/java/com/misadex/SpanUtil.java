package com.misadex;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Text spans for the input box: a face's text shown as its image.
 */
public class SpanUtil {

    /** The text, carried whole, drawn as the drawable resId (the text stays what is sent). */
    public static SpannableString createImageSpan(Context context, int resId, String text) {
        // The span covers all of the text, so the image replaces it whole; Android rejects a
        // zero-length exclusive span, so text must not be empty.
        SpannableString span = new SpannableString(text);
        span.setSpan(new ImageSpan(context, resId), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
