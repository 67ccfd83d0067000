/*
 * Declares the class ChatPicVideoHistoryTask with no fields, methods or state.
 */
package com.misadex;

public class ChatPicVideoHistoryTask {
}
