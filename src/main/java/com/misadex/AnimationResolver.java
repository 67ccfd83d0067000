package com.misadex;

import android.view.Gravity;

import com.makx.liv.R;

/**
 * The enter and exit animations of a picker shown at a gravity (PopupPicker): a picker at the
 * bottom slides up in and down out, one placed elsewhere fades.
 */
public class AnimationResolver {
    public static int getAnimationResource(int gravity, boolean enter) {
        // This tests equality, so BOTTOM combined with CENTER_HORIZONTAL (80 | 1 = 81) fades
        // instead of sliding.
        if (gravity == Gravity.BOTTOM) {
            return enter ? R.anim.slide_in_bottom : R.anim.slide_out_to_bottom;
        }
        return enter ? R.anim.popup_fade_in : R.anim.popup_fade_out;
    }
}
