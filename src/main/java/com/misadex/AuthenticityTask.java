package com.misadex;

import com.obdario.me.model.result.AuthenticityResult;

public class AuthenticityTask {
    public AuthenticityTask(String p0, String p1, String p2, ResultCallback7<AuthenticityResult> p3) {
    }

    public void execute() {}
}
