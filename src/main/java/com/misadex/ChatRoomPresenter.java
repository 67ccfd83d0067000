/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.misadex;

public class ChatRoomPresenter {
}
