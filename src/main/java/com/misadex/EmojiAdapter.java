/*
 * Class with no fields or methods.
 */
package com.misadex;

public class EmojiAdapter {
}
