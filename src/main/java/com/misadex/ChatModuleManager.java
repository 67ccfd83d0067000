package com.misadex;

public class ChatModuleManager {
    public static final ChatModuleManager instance = new ChatModuleManager();

    public static ChatModuleManager getInstance() {
        return instance;
    }
    public Object buildPushContent(int p0, String p1, String p2, Object p3) { return null; }

    public void deleteMessages(String p0) {}

    public String getFamilyInfo() { return null; }

    public int getMemoryCount(Object p0) { return 0; }

    public Object getUnreadCount() { return null; }

    public void handleLastMessage(String p0) {}

    public boolean hasFamilyRoom() { return false; }

    public boolean isCurrentRoom(Object p0) { return false; }

    public boolean isDisabled() { return false; }

    public void onMessageReceived(Object p0) {}

    public Object parseMessageList(Object p0, int p1) { return null; }

    public void refreshRecentMessage(String p0, String p1) {}

    public void resetMemoryCount(String p0) {}

    public boolean saveRoomMessage(Object p0) { return false; }

    public void sendAudioVideoInvite(String p0, String p1, Object p2) {}

    public void sendCallInvite(Object p0, String p1) {}

    public void sendGift(Object p0, String p1, String p2, String p3, Object p4) {}

    public void sendInviteMessage(String p0, Object p1) {}

    public void sendNeedGiftMessage(String p0, Object p1) {}

    public void sendRedPacketMessage(String p0, String p1) {}

    public boolean showChatSquareEntry() { return false; }

    public boolean showFamilyEntry() { return false; }

    public boolean showIntimacyEntry() { return false; }

    public void updateNeedGift(Object p0, String p1) {}
}
