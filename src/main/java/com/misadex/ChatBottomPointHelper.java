package com.misadex;

/**
 * Red dot of the voice entry (slot 4) in the chat room bottom bar. The key is the room kind the
 * caller passes ("1" or "2" by room mode); the dot shows until markClicked stores "1" for that
 * kind and the logged-in user, like the other chat_KEY_CHAT_BOTTOM_POINT_* flags.
 */
public class ChatBottomPointHelper {

    public static String key(String kind) {
        // For example, kind "1" for user "42" gives "chat_KEY_CHAT_BOTTOM_POINT_VOICE_1_42". The
        // flag is kept per user and per kind.
        return "chat_KEY_CHAT_BOTTOM_POINT_VOICE_" + kind + "_" + UserSession.getInstance().getLoginUserId();
    }

    public static boolean isPointVisible(String kind) {
        // A missing value reads as "0", so the dot shows until the entry is first clicked.
        return !"1".equals(PreferenceHelper2.getInstance().getStringWithDefault(key(kind), "0"));
    }

    public static void markClicked(String kind) {
        PreferenceHelper2.getInstance().putStringSync(key(kind), "1");
    }
}
