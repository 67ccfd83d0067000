package com.misadex;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.emoji.Emoji;

/**
 * Lets an emoji be swapped for another before it is used. The result must never be null.
 */
public interface EmojiProcessor {

  /**
   * @return the emoji instance to be used.
   */
  @NonNull Emoji process(Emoji emoji);
}
