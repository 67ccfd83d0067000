/*
 * Declares one render call that takes a context, a spannable, a float offset and another renderer.
 */
package com.misadex;

import android.content.Context;
import android.text.Spannable;

public interface SpannableRenderer {
    void render(Context context, Spannable spannable, float offset, SpannableRenderer renderer);
}
