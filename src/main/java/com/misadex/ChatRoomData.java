/*
 * Declares one public static Object slot, memberNum, shared process-wide and null until set.
 */
package com.misadex;

public class ChatRoomData {
    public static Object memberNum;
}
