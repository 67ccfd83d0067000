package com.misadex;

public class InputStateManager {
    public static boolean getInstance() { return false; }
    public boolean isKeyboardIgnored() { return false; }
}
