package com.misadex;

import android.content.Context;
import com.vanniktech.emoji.emoji.Emoji;

public class EmojiSpan {
    public EmojiSpan(Context p0, Emoji p1, float p2) {
    }
}
