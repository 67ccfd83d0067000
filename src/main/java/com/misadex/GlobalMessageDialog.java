package com.misadex;

import android.app.Activity;
import com.obdario.chat.entity.ChatMessage;

public class GlobalMessageDialog {
    public boolean isShowing() { return false; }

    public void dismiss() {}

    public GlobalMessageDialog(Activity p0) {
    }

    public void setBean(MsgCfgDataBean p0) {}

    public void setMessage(ChatMessage p0) {}

    public Object setOnDismissListener(OnDismissListener p0) { return null; }

    public void show() {}
}
