package com.misadex;

import com.obdario.chat.entity.QuickMessage;

import java.util.List;

public interface QuickMessageView extends ViewContract<UserActionListener> {
    void showMessages(List<? extends QuickMessage> messages, boolean refresh, String token);
    void showResult(String resultActionCode, String jumpAction);
    void clearMessages();
}
