/*
 * Declares a public class that defines no members.
 */
package com.misadex;

public class ChatGiftHelper {
}
