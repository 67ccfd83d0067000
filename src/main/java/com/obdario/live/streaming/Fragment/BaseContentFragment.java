/*
 * Base fragment that subscribes to chat events for as long as it is attached. onCreate adds it to
 * ChatManager's static listener list and loads the saved "userid" preference. onDetach removes it
 * from that list. The message callbacks do nothing here, so subclasses override the ones they
 * need.
 */
package com.obdario.live.streaming.Fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ChatManager;

public class BaseContentFragment extends Fragment implements ChatManager.MessageListener {
    /**
     * Stays empty until onCreate reads the stored "userid" preference.
     */
    public String userId = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding here must pair with the removal in onDetach, or the static list keeps this
        // fragment after it is gone.
        ChatManager.messageListeners.add(this);
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ChatManager.messageListeners.remove(this);
    }

    @Override
    public void onMessageReceived(ChatMessage message) {

    }

    @Override
    public void onReadMessage(String userid) {

    }
}
