/*
 * Static helpers whose bodies are all empty. Every call, including handleIntent, the report
 * methods, clearCache and startActivityWithExtra, returns at once with no effect.
 */
package com.misadex;

import android.content.Intent;

import com.obdario.chat.entity.ChatMessage;

public class IntentUtils {
    public static void handleIntent(Intent intent) {
    }

    public static void reportAction(String s, String s1, String s2, String s3, String s4, String s5, String s6) {
    }

    /**
     * The listener is never invoked, so code waiting on it is not resumed.
     */
    public static void reportWithCallback(String s, String s1, String s2, String s3, String s4, String s5, AccostListener listener) {
    }

    public static void reportEvent(String s, String s1, String s2, String s3, String s4, String s5, String s6) {
    }

    public static void reportPair(String s, String s1, String s2, String s3) {
    }

    /**
     * The message and params are ignored; nothing is reported.
     */
    public static void reportMessage(String params, ChatMessage message) {

    }

    public static void clearCache() {
    }

    public static void startActivityWithExtra(Intent intent, String value) {
    }
}
