/*
 * Empty class, declaring no members.
 */
package com.misadex;

public class EmojiClickListener {
}
