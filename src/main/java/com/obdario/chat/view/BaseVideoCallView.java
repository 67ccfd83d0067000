/*
 * Base frame for the video-call view that joins the shared ChatManager.listeners set when it is
 * constructed and receives chat message callbacks through it. The current user id is read from
 * preferences once, at construction. Incoming messages are only logged, and read notices are
 * ignored.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ChatManager;

/**
 * 视频通话视图
 */

public class BaseVideoCallView extends FrameLayout implements ChatManager.MessageListener {
    public String userId = "";

    public BaseVideoCallView(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration happens in every constructor path, so each instance stays referenced by
        // ChatManager.listeners until unregister is called.
        ChatManager.listeners.add(BaseVideoCallView.this);
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    /**
     * Removes this instance from the shared set; the view is not removed automatically when it is
     * detached.
     */
    public void unregister() {
        ChatManager.listeners.remove(BaseVideoCallView.this);
    }

    @Override
    public void onReceiveMessage(ChatMessage chatMessage) {
        // Logs the message's toString, so a null message would throw here.
        AppLogs.printLog("Dana", "chatMessage===" + chatMessage.toString());
    }

    @Override
    public void onReadMessage(String userid) {

    }
}
