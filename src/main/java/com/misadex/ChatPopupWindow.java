/*
 * Declares the class ChatPopupWindow with no fields, methods or state.
 */
package com.misadex;

public class ChatPopupWindow {
}
