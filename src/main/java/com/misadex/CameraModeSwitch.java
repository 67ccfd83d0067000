/*
 * Shared singleton, reached by field or getInstance, whose isSwitched always returns false.
 */
package com.misadex;

public class CameraModeSwitch {
    public static final CameraModeSwitch instance = new CameraModeSwitch();

    public static CameraModeSwitch getInstance() {
        return instance;
    }
    public boolean isSwitched() { return false; }
}
