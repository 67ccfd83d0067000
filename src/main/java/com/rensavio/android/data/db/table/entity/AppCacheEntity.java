/*
 * Generic key-to-JSON cache row. Each row pairs a string key with a JSON string. The constants
 * below are the key strings callers use to store and find entries. Keys are compared as exact
 * strings, so a constant's value, not its name, decides which row it addresses. Several values end
 * in an underscore, which keeps any suffix appended to them separate from the base name.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 通用缓存，直接json
 */
public class AppCacheEntity extends DBEntity {
    /**
     * 主键
     */
    public Long _id;

    /**
     * 键
     */
    public String key;

    /**
     * value
     */
    public String json;

//存所有配置
    public static final String KEY_SETTING = "KEY_SETTING";
//今日匹配机器人
    public static final String KEY_ATTRACTLIST = "KEY_ATTRACTLIST";


    /**
     * Fixed keys whose values equal their constant names. Each names one cached JSON entry.
     */
    public static final String KEY_FINISH_INFO_DATA = "KEY_FINISH_INFO_DATA";
    public static final String KEY_GET_AIRDROP_LIST_DATA = "KEY_GET_AIRDROP_LIST_DATA";
    public static final String KEY_GET_USER_ABOUT_ME_DATA = "KEY_GET_USER_ABOUT_ME_DATA";
    public static final String KEY_GET_USER_ABOUT_ME_CONFIG = "KEY_GET_USER_ABOUT_ME_CONFIG";
    public static final String KEY_GET_SIGNIN_INFO = "KEY_GET_SIGNIN_INFO";
    public static final String KEY_CCC_PARMEAR = "KEY_CCC_PARMEAR";
    public static final String KEY_MSG_LIST_CFG_PARMEAR = "KEY_MSG_LIST_CFG_PARMEAR";
    public static final String KEY_MSG_LIST_AD_ENTITY = "KEY_MSG_LIST_AD_ENTITY";
    public static final String KEY_USER_EXT_CONF = "KEY_USER_EXT_CONF";
    /**
     * Holds the same string as KEY_SETTING. Lookups by either constant therefore match the same
     * key and share one stored JSON value.
     */
    public static final String KEY_FAMILYJOINCONF = "KEY_SETTING";
    public static final String KEY_ACCURATE_SEARCH = "KEY_ACCURATE_SEARCH";
    public static final String KEY_SEARCH_SAMPLE_PARMEAR = "KEY_SEARCH_SAMPLE_PARMEAR";
    public static final String KEY_SEARCH_PARMEAR = "KEY_SEARCH_PARMEAR";
    public static final String KEY_ROOM_LIST_PARMEAR = "KEY_ROOM_LIST_PARMEAR";
    /**
     * The value ends in an underscore although the name does not. Anything appended follows
     * "KEY_USER_CACHE_EXT_".
     */
    public static final String KEY_USER_CACHE_EXT = "KEY_USER_CACHE_EXT_";
    public static final String KEY_GET_HEART_LIST = "KEY_GET_HEART_LIST_";
    public static final String KEY_VIDEO_MATCH_CACHE_ = "KEY_VIDEO_MATCH_CACHE_";
    public static final String KEY_MASK_USERIDS = "KEY_MASK_USERIDS";//用户屏蔽我的人
    public static final String KEY_VIP_INFO_CACHE = "KEY_VIP_INFO_CACHE";
    /**
     * The value ends in an underscore although the name does not. It also differs from
     * KEY_LIVE_NOBLE_GIFT_LIST_CACHE_, so the two never collide.
     */
    public static final String KEY_LIVE_GIFT_LIST_CACHE = "KEY_LIVE_GIFT_LIST_CACHE_";
    public static final String KEY_LIVE_NOBLE_GIFT_LIST_CACHE_ = "KEY_LIVE_NOBLE_GIFT_LIST_CACHE_";
    public static final String KEY_FONT_SETTING_CACHE = "KEY_FONT_SETTING_CACHE";
    public static final String KEY_INVITE_DYNAMIC = "KEY_INVITE_DYNAMIC";
    public static final String KEY_BUBBLE_GIFT = "KEY_BUBBLE_GIFT";
    public static final String KEY_ROSE_CREDIT_CACHE = "KEY_ROSE_CREDIT_CACHE";
    public static final String KEY_ROSE_LIST_CACHE = "KEY_ROSE_LIST_CACHE";
    public static final String KEY_SOY_CREDIT_CACHE = "KEY_SOY_CREDIT_CACHE";
    public static final String KEY_RESENT_LIME_ME_CACHE = "KEY_RESENT_LIME_ME_CACHE_";
    public static final String KEY_RESENT_OPEN_VIP_CACHE = "KEY_RESENT_OPEN_VIP_CACHE_";
    public static final String KEY_PROMOTE_CACHE = "KEY_PROMOTE_CACHE";
    public static final String KEY_VISIT_ = "KEY_VISIT_";
    public static final String KEY_REDPACKET_ = "KEY_REDPACKET_";
    public static final String KEY_REDPACKET_DETAIL_ = "KEY_REDPACKET_DETAIL_";
    public static final String KEY_MATCH_WM = "KEY_MATCH_WM";
    public static final String KEY_HISTORY_MSG_HAS_NET_USER = "KEY_HISTORY_MSG_HAS_NET_USER";//有过历史消息的用户
    public static final String KEY_TUHAO_CHARM_DETAIL_CACHE_ = "KEY_TUHAO_CHARM_DETAIL_CACHE_";
    public static final String KEY_FULI_CACHE = "KEY_FULI_CACHE";
    public static final String KEY_GET_LOVE_HISTORY_CACHE_ = "KEY_GET_LOVE_HISTORY_CACHE_";
    public static final String KEY_GET_LOVE_HISTORY_AD_CACHE_ = "KEY_GET_LOVE_HISTORY_AD_CACHE_";
    public static final String KEY_INTIMACY_DETAIL_CACHE_ = "KEY_INTIMACY_DETAIL_CACHE_";
    /**
     * The value ends in an underscore although the name does not. Use the constant rather than
     * retyping the string.
     */
    public static final String KEY_YUANFEN_AD_CACHE = "KEY_YUANFEN_AD_CACHE_";

    public static final String KEY_INTIMACY_SPACE_CACHE_ = "KEY_INTIMACY_SPACE_CACHE_";

    /**
     * Trailing underscore, so a suffix can be appended to the base key.
     */
    public static final String KEY_ROOM_MEMBER_LIST = "KEY_ROOM_MEMBER_LIST_";//房间用户列表

    /**
     * The value is mixed case and differs from the constant name. Java string comparison is case
     * sensitive, so only this exact value matches.
     */
    public static final String KEY_CHAT_SQUARE = "KEY_chat_square";//游戏广场list

    /**
     * The value is all lower case, unlike most keys here.
     */
    public static final String KEY_CHAT_ROOM_AT_ME = "key_chat_room_at_me";
    public static final String KEY_SM_RECOMMENG_LIST = "KEY_SM_RECOMMENG_LIST";
    public static final String KEY_BOTTOM_MENU_ = "KEY_BOTTOM_MENU_";
    /**
     * Marked deprecated. It still holds its own distinct value, separate from
     * KEY_FAMILYLIST_TAB_CACHE.
     */
    @Deprecated
    public static final String KEY_FAMILYLIST_TAB = "KEY_FAMILYLIST_TAB";
    /**
     * Distinct from the deprecated KEY_FAMILYLIST_TAB because of the "_CACHE_" suffix, so entries
     * under one are never found under the other.
     */
    public static final String KEY_FAMILYLIST_TAB_CACHE = "KEY_FAMILYLIST_TAB_CACHE_";
    public static final String KEY_FAMILYLIST_TYPE = "KEY_FAMILYLIST_TYPE_";
    public static final String KEY_FAMILY_FORBIDDEN_CONFIG = "KEY_FAMILY_FORBIDDEN_CONFIG";
    /**
     * These two values are lower case with a trailing underscore. They differ only in "showrole"
     * versus "showicon".
     */
    public static final String KEY_CHATROOM_SHOWROLE_ = "key_chatroom_showrole_";
    public static final String KEY_CHATROOM_SHOWICON_ = "key_chatroom_showicon_";
    public static final String KEY_FAMILY_MEMBER_LIST = "key_family_member_list";
    public static final String KEY_CARD_LIST_YINYUAN_CACHE = "KEY_CARD_LIST_YINYUAN_CACHE";
    public static final String KEY_EXCHANGE_MONEY_CACHE = "KEY_EXCHANGE_MONEY_CACHE";
    public static final String KEY_ACCOST_GIFT = "KEY_ACCOST_GIFT";
    public static final String KEY_INTIMACY_LIST = "key_intimacy_list";
    /**
     * Trailing underscore, so each appended suffix yields a separate stored entry.
     */
    public static final String KEY_CALL_INVITE_CLICK_COUNT_ = "KEY_CALL_INVITE_CLICK_COUNT_";
    public static final String KEY_CHAT_ROOM_ENTITY = "KEY_CHAT_ROOM_ENTITY";
    public static final String KEY_GAME_LIST = "KEY_GAME_LIST";
    public static final String KEY_MATING_GAME_LIST = "KEY_MATING_GAME_LIST";
    public static final String KEY_OCCUPATION_LIST = "KEY_OCCUPATION_LIST";
    public static final String KEY_MAIN_TAB_DOWN_TIME = "KEY_MAIN_TAB_DOWN_TIME_";
    public static final String KEY_PRODUCT_LIST_CACHE = "KEY_PRODUCT_LIST_CACHE_";
    public static final String KEY_GIFT_USERS_ ="KEY_GIFT_USERS_";
    public static final String KEY_RECEIVE_GIFT_LIST_ ="KEY_RECEIVE_GIFT_LIST_";
    /**
     * Returns the stored JSON text unparsed. It is null on a new object until set.
     */
    public String getJson() {
        return json;
    }

    public String getKey() {
        return key;
    }

    public Long get_id() {
        return _id;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
    /**
     * Leaves _id, key and json null.
     */
    public AppCacheEntity(){}

    /**
     * Arguments are stored as given, with no check that key is non-null or that json parses.
     */
    public AppCacheEntity(Long _id, String key, String json) {
        this._id = _id;
        this.key = key;
        this.json = json;
    }
}
