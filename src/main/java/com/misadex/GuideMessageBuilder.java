package com.misadex;

import com.obdario.chat.entity.RecentMessage;

import com.obdario.live.entity.UserExt;

/**
 * Builds the conversation-list entry that follows a like or comment on someone's blog: a row for
 * the blog's author carrying the blog card (UserExt) and the guide text.
 */
public class GuideMessageBuilder {
    /** The guide text when the server config gives none. */
    public static final String DEFAULT_CONTENT = "[动态]";

    public static RecentMessage build(String nickname, String content, String userId, UserExt userExt) {
        RecentMessage recentMessage = new RecentMessage();
        recentMessage.setUserid(userId);
        // Both the conversation user and the sender are the blog's author.
        recentMessage.setFromUserid(userId);
        recentMessage.setShowName(nickname);
        recentMessage.setMessage(content);
        recentMessage.setUserExt(userExt);
        // Stamped at build time with the device clock.
        recentMessage.setCreateTime(System.currentTimeMillis());
        // Zero unread count for this entry.
        recentMessage.setNewNum(0);
        return recentMessage;
    }
}
