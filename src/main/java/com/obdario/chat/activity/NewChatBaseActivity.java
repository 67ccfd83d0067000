/*
 * Base for the chat screens. It registers itself in ChatManager's static listener list from
 * onCreate to onDestroy and reads the logged-in user id from shared preferences. It also toggles
 * the app-wide isSplashShown flag, sending broadcasts as the screen resumes and stops. Its
 * ChatListener callbacks are empty here, for subclasses to override.
 */
package com.obdario.chat.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseFragmentActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ChatManager;
import com.misadex.ChatMessageDao;
import com.misadex.DeviceUtils2;
import com.misadex.UserSession;

public class NewChatBaseActivity extends BaseFragmentActivity implements ChatManager.ChatListener {
    /*** 登录用户id **/
    public String            loginUserId = "";
    public FragmentManager   fragmentManager;
    /**
     * A static field shared across all instances; finish() resets it to null.
     */
    public  static NewChatActivity activeChat;
    /**
     * True from onResume until onStop.
     */
    public boolean resumed2;

    /** 隐藏会话界面 **/
    @Override
    public void finish() {
        super.finish();
        activeChat = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added in onCreate and removed in onDestroy. A subclass that skips super.onDestroy leaves
        // this activity in the static list.
        ChatManager.listeners.add(this);
        loginUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        fragmentManager = getSupportFragmentManager();
        AppLogs.e("Ryan", "loginUserid " + loginUserId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatManager.listeners.remove(this);
    }

    @Override
    public void onResume() {
        resumed2 = true;
        // sendMBroadcast fires only when isSplashShown is false. The flag is then set, so later
        // resumes skip the broadcast until onStop clears it.
        if (!ApplicationBase.isSplashShown) {
            ApplicationBase.isSplashShown = true;
            UserSession.sendMBroadcast(NewChatBaseActivity.this);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        resumed2 = false;
        // The flag is cleared and sendPBroadcast is sent only when isServiceReady returns true.
        // Otherwise the next resume sends no broadcast.
        if (DeviceUtils2.isServiceReady(this)) {
            ApplicationBase.isSplashShown = false;
            UserSession.sendPBroadcast(NewChatBaseActivity.this);
        }
        super.onStop();
    }

    /**
     * 获取聊天消息操作类
     */
    public ChatMessageDao getChatManager() {
        // Reads the user id from preferences on each call instead of using loginUserId, so a
        // changed preference value is picked up.
        String userId = SharePreferenceHelp
                .getInstance(ApplicationBase.instance).getStringValue("userid");
        ChatMessageDao messageDao = ChatMessageDao.getInstance(userId);
        return messageDao;
    }

    @Override
    public void onMessageReceived(ChatMessage message) {}

    @Override
    public void onReadMessage(String msgid) {

    }

    public void onChatInfoChanged(String fromUserid, String toUserid, String nickname, int type, int msgCount, String content) {}

}
