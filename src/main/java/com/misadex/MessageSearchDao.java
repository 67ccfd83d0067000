package com.misadex;

import com.obdario.chat.model.bean.SearchItemInfoBean;
import com.obdario.chat.model.bean.SearchMsgBean;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;

import java.util.List;

/**
 * The logged-in user's local search over chats: conversations with matching messages, the
 * matching messages of one chat, and friends by name or remark.
 */
public final class MessageSearchDao {

    private MessageSearchDao() {
    }

    /**
     * The login user is read on every call, so each search follows whoever is logged in at that
     * moment.
     */
    private static String loginUserId() {
        return AppConfig.getInstance().getLoginUserId();
    }

    public static List<SearchMsgItemInfoBean> searchMsgItems(String key) {
        return ConversationInfo.getInstance(loginUserId()).getSearchMsgItems(key);
    }

    /**
     * Fills item with the last matching message of the chat with userId and returns how many
     * messages match.
     */
    public static int countMatchingMessages(SearchMsgItemInfoBean item, String userId, String key) {
        return ChatMessageDao.getInstance(loginUserId()).fillSearchResult(item, userId, key, false);
    }

    public static List<SearchMsgBean> searchMessages(String userId, String key) {
        return ChatMessageDao.getInstance(loginUserId()).searchMessages(userId, key);
    }

    /**
     * Friends of the given follow types ("1,2") whose nickname or remark contains key; a positive
     * limit caps the rows.
     */
    public static List<SearchItemInfoBean> searchItems(String followTypes, String key, int limit) {
        // A limit of zero or less returns every match.
        return UserDao.getInstance(loginUserId()).searchFriends(followTypes, key, limit);
    }
}
