package com.misadex;

import android.content.Context;
import android.content.Intent;

import com.obdario.chat.entity.ChatMessage;

/**
 * The logged-in user's session: getInstance() is the app's AppConfig (login user id, token, login
 * mode, tab ...); the static members send the session's broadcasts through BroadcastSender.
 */
public class UserSession {

    /** Whether automatic login is on; when off, screens skip the translucent status bar. */
    public static boolean autoLoginEnabled = true;
    /** Set once the session has been set up. */
    public static boolean isInitialized;
    /** Set once the server settings have been saved. */
    public static boolean settingsLoaded;

    public final String userId;

    public UserSession(String userId) {
        this.userId = userId;
    }

    /**
     * Answers the AppConfig, not a UserSession.
     */
    public static AppConfig getInstance() {
        return AppConfig.getInstance();
    }

    public static UserSession forUser(String userId) {
        // A new object on every call; nothing is kept per user id.
        return new UserSession(userId);
    }

    /**
     * The flags are static and process-wide, not tied to any session's userId.
     */
    public static void setSettingsLoaded(boolean loaded) {
        settingsLoaded = loaded;
    }

    public static void noop() {
        BroadcastSender.noop();
    }

    public static void sendIntent(Intent intent) {
        BroadcastSender.sendIntent(intent);
    }

    public static void sendChatMessage(ChatMessage message) {
        BroadcastSender.sendChatMessage(message);
    }

    public static void postMessage(ChatMessage message) {
        // The same broadcast as sendChatMessage.
        BroadcastSender.sendChatMessage(message);
    }

    public static void sendErrorContact(String contact) {
        BroadcastSender.sendErrorContact(contact);
    }

    public static void sendFriendlyUser(String userId, String increment) {
        BroadcastSender.sendFriendlyUser(userId, increment);
    }

    public static void sendUpdateEvent() {
        BroadcastSender.sendUpdateEvent();
    }

    /** A new version is out: the service is told as for sendUpdateEvent. */
    public static void onUpgrade() {
        BroadcastSender.sendUpdateEvent();
    }

    public static void uploadPosition() {
        BroadcastSender.sendCheckUploadLocation();
    }

    public static void sendPBroadcast(Context context) {
        // sendPBroadcast sends background on, sendMBroadcast background off.
        BroadcastSender.sendBackgroundOn(context);
    }

    public static void sendMBroadcast(Context context) {
        BroadcastSender.sendBackgroundOff(context);
    }

    public static void finishShare() {
        // Finishing and reporting a share send the same multi-share broadcast.
        BroadcastSender.sendMultiShare();
    }

    public static void onShareReported() {
        BroadcastSender.sendMultiShare();
    }

    /** Tells the share screens the result (index: the share's entry, result: 0 done). */
    public static void notifyShareResult(int index, int result) {
        BroadcastSender.sendIndexResult(index, result);
    }
}
