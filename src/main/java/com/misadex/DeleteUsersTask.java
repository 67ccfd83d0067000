package com.misadex;

import com.obdario.chat.data.bean.DelUserIdResult;

public class DeleteUsersTask {
    public DeleteUsersTask(String p0, ResultCallback7<DelUserIdResult> p1) {
    }
}
