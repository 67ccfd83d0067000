package com.misadex;

public class CameraModeSwitch {
    public static boolean getInstance() { return false; }
    public boolean isSwitched() { return false; }
}
