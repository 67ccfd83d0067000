package com.misadex;

/**
 * The call screens' name for RecentMessageUtils: a call's recent-chat record and its state/text
 * updates go to the conversation list the same way.
 */
public class CallUtil extends RecentMessageUtils {
}
