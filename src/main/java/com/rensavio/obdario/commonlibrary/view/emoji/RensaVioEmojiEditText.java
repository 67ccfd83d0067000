/*
 * EmojiEditText subclass that adds only its two constructors, so it behaves exactly as the
 * library's emoji-aware edit text.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.util.AttributeSet;

import com.vanniktech.emoji.EmojiEditText;

public class RensaVioEmojiEditText extends EmojiEditText {

    public RensaVioEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public RensaVioEmojiEditText(Context context) {
        super(context);
    }
}
