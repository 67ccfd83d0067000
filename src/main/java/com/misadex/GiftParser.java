package com.misadex;

import android.text.TextUtils;

import com.obdario.chat.entity.ChatRoomGift;
import com.obdario.chat.entity.Gift;

public class GiftParser {
    /**
     * Gives no null or empty check, unlike parseChatRoomGift.
     */
    public static Gift parseGift(String content){
        return GsonHolder.gson.fromJson(content, Gift.class);
    }

    public static ChatRoomGift parseChatRoomGift(String content){
        // Empty or null content yields null without calling Gson.
        if (!TextUtils.isEmpty(content)){
            return GsonHolder.gson.fromJson(content, ChatRoomGift.class);
        }
        return null;
    }
}
