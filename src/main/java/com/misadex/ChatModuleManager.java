/*
 * Forwards each chat and room call to the ConfigManager instance after narrowing loosely typed
 * arguments. Room ids and types become strings. An object of the wrong class either becomes null
 * or stops the call before it reaches ConfigManager. Typed arguments pass through unchanged, and
 * ConfigManager's results are returned as they come.
 */
package com.misadex;

import android.content.Context;

import com.obdario.chat.entity.CallInviteServerBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.NeedGiftChatBean;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.live.entity.UserExt;

/**
 * The chat module's message and room helpers under the name some callers use: each one is
 * ConfigManager's (the one instance holding the rooms' state), with the callers' loose argument
 * types narrowed to ConfigManager's.
 */
public class ChatModuleManager {
    /**
     * Shared instance; the class keeps no fields besides this, so every instance behaves the same.
     */
    public static final ChatModuleManager instance = new ChatModuleManager();

    public static ChatModuleManager getInstance() {
        return instance;
    }

    /**
     * Looked up on every call rather than cached, so each forward reaches whatever
     * ConfigManager.getInstance returns at that moment.
     */
    private static ConfigManager config() {
        return ConfigManager.getInstance();
    }

    /**
     * Null stays null instead of becoming the text "null"; anything else goes through
     * String.valueOf, so an Integer 12 becomes "12".
     */
    private static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * A userExt of any other class, or null, is passed on as null, and the push content is still
     * built.
     */
    public Object buildPushContent(int commType, String text, String extras, Object userExt) {
        return config().buildPushContent(commType, text, extras, userExt instanceof UserExt ? (UserExt) userExt : null);
    }

    public Object getFamilyInfo() {
        return config().getFamilyInfo();
    }

    public int getMemoryCount(Object roomId) {
        return config().getMemoryCount(text(roomId));
    }

    public void resetMemoryCount(String roomId) {
        config().resetMemoryCount(roomId);
    }

    public boolean hasFamilyRoom() {
        return config().hasFamilyRoom();
    }

    public boolean isCurrentRoom(Object roomId) {
        return config().isCurrentRoom(text(roomId));
    }

    /** Whether the chat's GIF faces and effects are turned off (ConfigManager.isDisabled). */
    public boolean isDisabled() {
        return config().isDisabled();
    }

    /**
     * Anything that is not a ChatMessage, null included, is dropped without a call.
     */
    public void onMessageReceived(Object message) {
        if (message instanceof ChatMessage) {
            config().onMessageReceived((ChatMessage) message);
        }
    }

    /**
     * Gives false for a non-ChatMessage without reaching ConfigManager; otherwise
     * saveRoomMessage's result.
     */
    public boolean saveRoomMessage(Object message) {
        return message instanceof ChatMessage && config().saveRoomMessage((ChatMessage) message);
    }

    public void refreshRecentMessage(String userId, String roomId) {
        config().refreshRecentMessage(userId, roomId);
    }

    public void sendAudioVideoInvite(String toUserId, String body, Object type) {
        config().sendAudioVideoInvite(toUserId, body, text(type));
    }

    public void sendCallInvite(Object serverBean, String toUserId) {
        if (serverBean instanceof CallInviteServerBean.DataBean) {
            config().sendCallInvite((CallInviteServerBean.DataBean) serverBean, toUserId);
        }
    }

    /**
     * A non-Gift stops the call, but a context of the wrong class only becomes null and the gift
     * is still sent.
     */
    public void sendGift(Object gift, String number, String comefrom, String toUserId, Object context) {
        if (gift instanceof Gift) {
            config().sendGift((Gift) gift, number, comefrom, toUserId, context instanceof Context ? (Context) context : null);
        }
    }

    public void sendInviteMessage(String userId, Object message) {
        if (message instanceof DynamicInviteResult.InviteMessage) {
            config().sendInviteMessage(userId, (DynamicInviteResult.InviteMessage) message);
        }
    }

    public void sendNeedGiftMessage(String toUserId, Object bean) {
        if (bean instanceof NeedGiftChatBean) {
            config().sendNeedGiftMessage(toUserId, (NeedGiftChatBean) bean);
        }
    }

    public void updateNeedGift(Object bean, String messageId) {
        if (bean instanceof NeedGiftChatBean) {
            config().updateNeedGift((NeedGiftChatBean) bean, messageId);
        }
    }

    public void sendRedPacketMessage(String toUserId, String message) {
        config().sendRedPacketMessage(toUserId, message);
    }

    /** The recent list's chat square entry: shown while the user's family has its message room (the square holds the group chat). */
    public boolean showChatSquareEntry() {
        return config().hasFamilyRoom();
    }
}
