/*
 * Declares the class ChatMessageHandler with no fields, methods or state.
 */
package com.misadex;

public class ChatMessageHandler {
}
