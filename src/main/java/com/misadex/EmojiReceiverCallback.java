/*
 * Emoji result receiver that adds start, update and finish hooks for subclasses to fill in.
 */
package com.misadex;

import com.vanniktech.emoji.EmojiResultReceiver;

public abstract class EmojiReceiverCallback implements EmojiResultReceiver.Receiver {

    public abstract void onReceiverStart();

    public abstract void onReceiverUpdate();

    public abstract void onReceiverFinish();

}
