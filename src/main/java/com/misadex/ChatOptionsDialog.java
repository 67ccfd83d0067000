package com.misadex;

import java.util.ArrayList;

public class ChatOptionsDialog {
    public ChatOptionsDialog(ChatActivity p0) {
    }

    public void setItems(ArrayList<ListDialogBean> p0) {}

    public void setCanceledOnTouchOutside(boolean p0) {}

    public void dismiss() {}

    public Object setActionListener(OnDialogActionListener p0) { return null; }

    public void show() {}
}
