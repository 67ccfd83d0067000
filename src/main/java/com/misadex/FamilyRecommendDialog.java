package com.misadex;

import com.obdario.chatroom.activity.ChatRoomChatActivity;

import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;

public class FamilyRecommendDialog {
    public FamilyRecommendDialog(ChatRoomChatActivity p0) {
    }

    public void setData(CommonFamilyRecommendBean p0) {}

    public void show() {}
}
