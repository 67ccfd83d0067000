package com.misadex;

/**
 * MenuHelper's red-point flag under the name the chat room's function panel calls when a new entry
 * is opened (ChatRoomChatActivity.markFunctionRead): the entry is new no more for its panel kind
 * ("1" room chat, "2" family), as MenuHelper.isMenuNew reads it.
 */
public class FunctionStatistics {
    public static void report(String key, String type) {
        // The arguments keep their order: the entry key first, then the panel kind as type.
        MenuHelper.clearMenuNew(key, type);
    }
}
