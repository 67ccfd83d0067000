package com.misadex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obdario.chat.entity.ChatRoomGift;
import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.GiftBean;

import java.util.List;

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

    /**
     * Parses a gift-list answer: its gifts are added to out, and the banner view is shown only
     * when the answer carries a banner. Returns the whole answer (null for an empty or broken
     * body, which adds nothing and hides the banner).
     */
    public static GiftBean parseGifts(Context context, String body, List<Gift> out, View bannerView) {
        GiftBean bean = TextUtils.isEmpty(body) ? null : JsonUtils.fromJson(body, GiftBean.class);
        if (bean != null && bean.getData() != null && out != null) {
            out.addAll(bean.getData());
        }
        if (bannerView != null) {
            bannerView.setVisibility(bean != null && bean.getBanner() != null ? View.VISIBLE : View.GONE);
        }
        return bean;
    }
}
