/*
 * Shared static chat settings: tag strings for quick and accost chat, a quick-chat switch and a
 * mutable list of questions.
 */
package com.misadex;

import java.util.ArrayList;

public class ChatTags {
    public static String QUICK_TAG = "chat_quick";
    public static String ACCOST_TAG = "chat_accost";
    public static boolean isQuickChatEnable = true;
    public static ArrayList<String> mTemporaryQuestionals = new ArrayList<>();
}
