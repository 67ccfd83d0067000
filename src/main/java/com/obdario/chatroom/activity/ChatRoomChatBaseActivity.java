/*
 * Base activity for chat room screens. It adds itself to ChatManager's static listener list in
 * onCreate and removes itself in onDestroy, and it loads the stored user id. Its listener
 * callbacks are empty, so subclasses override only the ones they need. onResume and onStop switch
 * ApplicationBase.isSplashShown and send UserSession broadcasts, so each direction fires once per
 * change of the flag.
 */
package com.obdario.chatroom.activity;

import com.misadex.UserSession;
import android.os.Bundle;

import com.misadex.BroadcastSender;
import com.misadex.ChatManager;
import com.misadex.ChatMessageDao;
import com.misadex.DeviceUtils2;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseFragmentActivity;
import com.dorrerel.tools.SharePreferenceHelp;

public class ChatRoomChatBaseActivity extends BaseFragmentActivity implements ChatManager.ChatListener {
    public String userId = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The static list keeps a reference to this activity until the matching remove in
        // onDestroy.
        ChatManager.listeners.add(this);
        this.userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatManager.listeners.remove(this);
    }

    @Override
    public void onMessage(ChatMessage chatMessage) {
    }

    public void onChatEvent(String event, String from, String content, int type, int state, String extra) {
    }

    @Override
    public void onReadMessage(String messageId) {
    }

    @Override
    public void onResume() {
        // Only the first resume after the flag has been cleared sends the broadcast. Later resumes
        // skip it until onStop clears the flag again.
        if (!ApplicationBase.isSplashShown) {
            ApplicationBase.isSplashShown = true;
            UserSession.sendMBroadcast(this);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // The flag is cleared only when DeviceUtils2 reports the service ready. Otherwise the next
        // resume sends nothing.
        if (DeviceUtils2.isServiceReady(this)) {
            ApplicationBase.isSplashShown = false;
            UserSession.sendPBroadcast(this);
        }
        super.onStop();
    }

    /**
     * Reads the user id from preferences again on every call instead of using the cached userId
     * field.
     */
    public ChatMessageDao getCurrentUserInfo() {
        return ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
    }
}
