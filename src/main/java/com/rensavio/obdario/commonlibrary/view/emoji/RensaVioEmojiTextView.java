/*
 * EmojiTextView subclass whose setRensaVioText and appendRensaVioText pass the text through
 * CategoryUtils.convertCodes before handing it to the library view; the CharSequence variants
 * ignore null.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.util.AttributeSet;

import com.vanniktech.emoji.EmojiTextView;
import com.misadex.CategoryUtils;

public class RensaVioEmojiTextView extends EmojiTextView {


    public RensaVioEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public RensaVioEmojiTextView(Context context) {
        super(context);
    }

    public void setRensaVioText(CharSequence text){
        if (text == null) {
            return;
        }
        super.setText(CategoryUtils.convertCodes(text.toString()));
    }

    /**
     * Java picks this overload for String arguments, so a null String skips the null guard above
     * and reaches convertCodes.
     */
    public void setRensaVioText(String text){
        super.setText(CategoryUtils.convertCodes(text));
    }

    public void appendRensaVioText(CharSequence text) {
        if (text == null) {
            return;
        }
        super.append(CategoryUtils.convertCodes(text.toString()));
    }

    public void setEmojiSizeCustom(int emojiSize) {
        // Negative sizes are ignored; zero is passed through to the library.
        if (emojiSize < 0) return;
        super.setEmojiSize(emojiSize);
    }
}
