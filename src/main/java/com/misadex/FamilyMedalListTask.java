package com.misadex;

import com.obdario.chatroom.activity.ChatRoomChatActivity;

public class FamilyMedalListTask {
    public FamilyMedalListTask(ChatRoomChatActivity p0, int p1, boolean p2) {
    }

    public void executeTask(String[] p0) {}

    public FamilyMedalListTask(ChatRoomChatActivity p0, int p1) {
    }

    public void start(String p0) {}
    public void execute(String... params) {}
}
