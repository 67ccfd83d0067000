/*
 * Supplies the emoji sources on every call: a new EmojiList2, then an ExtraEmojiSource.
 */
package com.misadex;

import androidx.annotation.NonNull;

public final class PluginRegistry implements PluginProvider {
    @NonNull
    @Override
    public EmojiSource[] getItems() {
        return new EmojiSource[] { new EmojiList2(),new ExtraEmojiSource() };
    }
}
